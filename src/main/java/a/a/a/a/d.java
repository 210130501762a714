package a.a.a.a;

// EventBus event: gateway session lost.
public class d {
}
