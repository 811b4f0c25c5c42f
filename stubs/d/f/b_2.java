package d.f;

import rx.subjects.SerializedSubject;

/**
 * Stand-in for RxJava 1's SerializedSubject under the name the game's code calls: lets several
 * threads feed the wrapped subject.
 */
public final class b_2<T> extends c_2<T, T> {
    public b_2(c_2<T, T> actual) {
        super(new SerializedSubject<T, T>(actual.subject));
    }
}
