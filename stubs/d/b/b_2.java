package d.b;

import rx.functions.Action1;

/**
 * Stand-in for RxJava 1's Action1 under the name the game's code calls: a(T) gets each item.
 */
public interface b_2<T> extends Action1<T> {
    void a(T t);

    @Override
    default void call(T t) {
        a(t);
    }
}
