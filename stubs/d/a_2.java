package d;

import disposable.Disposables;
import lifecycle.Disposable;
import lifecycle.action.Action;
import reactive.listeners.EventListener2;
import rx.Observable;
import rx.Subscription;

/**
 * Stand-in for RxJava 1's Observable under the name the game's code calls; hands on to
 * io.reactivex:rxjava.
 */
public class a_2<T> {
    protected final Observable<T> observable;

    protected a_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Subscribes the action to every item. */
    public Subscription a(d.b.b_2<? super T> action) {
        return observable.subscribe(action);
    }

    /** Subscribes the listener; disposing the answer unsubscribes it. */
    public Disposable subscribe(final EventListener2<T> listener) {
        final Subscription subscription = a(new d.b.b_2<T>() {
            @Override
            public void a(T event) {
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
}
