package disposable;

import lifecycle.Disposable;
import lifecycle.exceptions.ThrowableUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A disposable object that maintains a set of disposable instances and can be
 * disposed in one shot by calling dispose().
 */
public final class CompositeDisposable implements Disposable {
	private Set<Disposable> disposables;

	private volatile boolean disposed;

	public CompositeDisposable() {
	}

	/**
	 * Disposes every member even when some throw, then rethrows the collected errors together
	 * after the loop. A null set (nothing ever added) does nothing.
	 */
	private static void disposeAll(Collection<Disposable> set) {
		if (set != null) {
			List<Throwable> errors = null;
			for (Disposable o : set) {
				try {
					o.dispose();
				} catch (Throwable ex) {
					if (errors == null) {
						errors = new ArrayList<Throwable>();
					}
					errors.add(ex);
				}
			}
			ThrowableUtils.throwIfAny(errors);
		}
	}

	/**
	 * Adds the disposable to the set for disposing at dispose() time, or
	 * disposes it right away if this is already disposed.
	 */
	public void add(Disposable s) {
		// An already disposed argument is ignored and never stored.
		if (!s.isDisposed()) {
			// The volatile flag is read without the lock to skip locking after disposal, and
			// rechecked under the lock because dispose() may run in between.
			if (!disposed) {
				synchronized (this) {
					if (!disposed) {
						Set<Disposable> set = disposables;
						if (set == null) {
							set = new HashSet<Disposable>(4);
							disposables = set;
						}
						set.add(s);
						return;
					}
				}
			}
			// Reached only when this is already disposed, so a late addition is disposed at once
			// instead of being kept.
			s.dispose();
		}
	}

	@Override
	public void dispose() {
		if (!disposed) {
			Set<Disposable> set;
			synchronized (this) {
				if (disposed) {
					return;
				}
				disposed = true;
				set = disposables;
				// Clearing the field under the lock means each stored member is disposed once.
				disposables = null;
			}
			// Members are disposed outside the lock so their dispose code cannot block concurrent
			// add() calls.
			disposeAll(set);
		}
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}
}
