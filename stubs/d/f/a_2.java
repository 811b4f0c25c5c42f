package d.f;

import rx.subjects.PublishSubject;

/**
 * Stand-in for RxJava 1's PublishSubject under the name the game's code calls; b() creates one.
 */
public final class a_2<T> extends c_2<T, T> {
    private a_2() {
        super(PublishSubject.<T>create());
    }

    public static <T> a_2<T> b() {
        return new a_2<T>();
    }
}
