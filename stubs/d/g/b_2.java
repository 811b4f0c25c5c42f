package d.g;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Stand-in for RxJava 1's CompositeSubscription under the name the game's code calls: a(..) adds,
 * b() unsubscribes all.
 */
public final class b_2 {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void a(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void b() {
        subscriptions.unsubscribe();
    }
}
