/*
 * Broadcasts any object from any thread to every current subscriber, either as a raw Observable or
 * through listener callbacks that come back with a Disposable handle. Subscribers see only objects
 * posted after they subscribe, because the publish subject keeps no history.
 */
package in.jalmemex.game.scorecards.core;

import disposable.Disposables;
import lifecycle.Disposable;
import lifecycle.action.Action;
import reactive.listeners.EventListener2;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventRelay {
    // Thread-safe subject that forwards every posted object to its subscribers
    private final Subject<Object, Object> events = new SerializedSubject<>(PublishSubject.create());

    public Observable<Object> getEvents() {
        return events;
    }

    /**
     * Subscribes the listener to every posted object; disposing the answer unsubscribes it.
     */
    public Disposable subscribe(final EventListener2<Object> listener) {
        final Subscription subscription = events.subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                listener.onEvent(event);
            }
        });
        return Disposables.from(new Action() {
            @Override
            public void run() {
                subscription.unsubscribe();
            }
        });
    }

    /**
     * An object posted while nobody is subscribed is dropped, not queued.
     */
    public void post(Object o) {
        events.onNext(o);
    }
}
