package in.jalmemex.game.scorecards.core;

public class EventRelay {
    // Thread-safe subject that forwards every posted object to its subscribers
    private final d.f.c_2<Object, Object> events = new d.f.b_2<>(d.f.a_2.b());

    /**
     * Subscribers receive the same instance that post feeds.
     */
    public d.a_2<Object> getEvents() {
        return events;
    }

    public void post(Object o) {
        events.a(o);
    }
}
