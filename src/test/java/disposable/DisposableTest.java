/*
 * Checks the disposal rules. A disposable built from an action runs it at most once. A composite
 * disposes each member once and disposes members added after its own disposal right away. When
 * members fail, the composite disposes the rest first and then rethrows: a single failure as it
 * is, several as one exception with each suppressed. Two helpers build disposables whose action
 * throws a given exception or bumps a one-element counter array.
 */
package disposable;

import static org.junit.Assert.*;

import lifecycle.Disposable;
import lifecycle.action.Action;
import lifecycle.exceptions.ThrowableUtils;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DisposableTest {

    static Disposable throwing(final RuntimeException e) {
        return Disposables.from(new Action() {
            @Override
            public void run() {
                throw e;
            }
        });
    }

    /**
     * The counter is a one-element array so the anonymous action can change it, which a captured
     * local int cannot be.
     */
    static Disposable counting(final int[] runs) {
        return Disposables.from(new Action() {
            @Override
            public void run() {
                runs[0]++;
            }
        });
    }

    @Test
    public void atomicDisposableRunsItsActionOnce() {
        int[] runs = {0};
        Disposable d = counting(runs);
        assertFalse(d.isDisposed());
        d.dispose();
        // The second call must not run the action again, so the count stays at 1.
        d.dispose();
        assertTrue(d.isDisposed());
        assertEquals(1, runs[0]);

        // A disposable with no action still moves from undisposed to disposed.
        AtomicDisposable empty = new AtomicDisposable();
        assertFalse(empty.isDisposed());
        empty.dispose();
        assertTrue(empty.isDisposed());
    }

    @Test
    public void compositeDisposesMembersOnceAndLateAdditionsAtOnce() {
        int[] runs = {0};
        CompositeDisposable c = new CompositeDisposable();
        c.add(counting(runs));
        c.add(Disposables.empty());
        c.dispose();
        // Disposing the composite twice still runs the counting member once.
        c.dispose();
        assertEquals(1, runs[0]);
        Disposable late = counting(runs);
        // Adding to an already disposed composite disposes the newcomer at once, so the count
        // rises to 2.
        c.add(late);
        assertTrue(late.isDisposed());
        assertEquals(2, runs[0]);
    }

    @Test
    public void compositeDisposesEveryMemberThenRethrows() {
        int[] runs = {0};
        RuntimeException one = new IllegalStateException("one");
        CompositeDisposable c = new CompositeDisposable();
        // The throwing member is added first, so the counter only moves if disposal goes on past
        // the failure.
        c.add(throwing(one));
        c.add(counting(runs));
        try {
            c.dispose();
            fail();
        } catch (IllegalStateException e) {
            assertSame(one, e);
        }
        assertEquals(1, runs[0]);

        CompositeDisposable two = new CompositeDisposable();
        two.add(throwing(new IllegalStateException("a")));
        two.add(throwing(new IllegalArgumentException("b")));
        try {
            two.dispose();
            fail();
        } catch (RuntimeException e) {
            // Two failures come back as one exception that holds both as suppressed.
            assertEquals(2, e.getSuppressed().length);
        }
    }

    @Test
    public void throwIfAny() {
        ThrowableUtils.throwIfAny(null);
        // A null or an empty list must return without throwing.
        ThrowableUtils.throwIfAny(new ArrayList<Throwable>());
        Error error = new AssertionError("x");
        try {
            ThrowableUtils.throwIfAny(Collections.<Throwable>singletonList(error));
            fail();
        } catch (AssertionError e) {
            assertSame(error, e);
        }
        IOException checked = new IOException("io");
        try {
            // A checked exception cannot be thrown unwrapped, so it arrives as the cause of a
            // RuntimeException.
            ThrowableUtils.throwIfAny(Arrays.<Throwable>asList(checked));
            fail();
        } catch (RuntimeException e) {
            assertSame(checked, e.getCause());
        }
    }
}
