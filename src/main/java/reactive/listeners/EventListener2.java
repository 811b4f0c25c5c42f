package reactive.listeners;

/**
 * Receives each event of a stream.
 */
public interface EventListener2<T> {
    void onEvent(T event);
}
