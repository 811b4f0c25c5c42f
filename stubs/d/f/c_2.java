package d.f;

import rx.subjects.Subject;

/**
 * Stand-in for RxJava 1's Subject under the name the game's code calls: an observable that is
 * fed through a(T). Hands on to rx.subjects.Subject.
 */
public class c_2<T, R> extends d.a_2<R> {
    final Subject<T, R> subject;

    c_2(Subject<T, R> subject) {
        super(subject);
        this.subject = subject;
    }

    public void a(T value) {
        subject.onNext(value);
    }
}
