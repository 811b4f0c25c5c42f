package disposable;

import lifecycle.Disposable;
import lifecycle.action.Action;

/**
 * Helper methods to create Disposables, including wrapping an Action into a
 * Disposable.
 */
public final class Disposables {

    private static final EmptyDisposable EMPTY = new EmptyDisposable();

    /**
     * Returns a disposable that does nothing and is already disposed.
     */
    public static Disposable empty() {
        // One shared instance; isDisposed() always returns true.
        return EMPTY;
    }

    /**
     * Creates a Disposable with the given action to invoke once disposed.
     */
    public static Disposable from(Action run) {
        // The action runs at most once, on the first dispose() call.
        return AtomicDisposable.of(run);
    }
}
