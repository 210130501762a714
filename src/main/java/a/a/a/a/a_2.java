package a.a.a.a;

// EventBus event: dynamic/notice count changed.
public class a_2 {
}
