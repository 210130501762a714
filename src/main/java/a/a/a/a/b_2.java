package a.a.a.a;

// EventBus event: friend requests changed.
public class b_2 {
}
