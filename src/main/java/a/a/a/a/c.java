package a.a.a.a;

// EventBus event: login succeeded.
public class c {
}
