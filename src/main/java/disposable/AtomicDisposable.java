package disposable;

import lifecycle.Disposable;
import lifecycle.action.Action;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a disposable resource that can be checked for status. It holds an
 * action that is run at most once, when it is first disposed.
 */
public final class AtomicDisposable implements Disposable {
	
	/**
	 * Holds null (no action), the action to run, or NO_ACTION once disposed.
	 */
	final AtomicReference<Action> action;
	
	static final Action NO_ACTION = new Action() {
		@Override
		public void run() {
		}
	};
	
	public AtomicDisposable() {
		this.action = new AtomicReference<Action>();
	}
	
	private AtomicDisposable(Action action) {
		this.action = new AtomicReference<Action>(action);
	}

	public static AtomicDisposable of(Action action) {
		return new AtomicDisposable(action);
	}

	@Override
	public final void dispose() {
		Action d = action.get();
		// Plain read skips the atomic swap after disposal. getAndSet then hands the original
		// action to exactly one caller, so it runs at most once under races.
		if (d != NO_ACTION) {
			d = action.getAndSet(NO_ACTION);
			if (d != null && d != NO_ACTION) {
				d.run();
			}
		}
	}

	@Override
	public boolean isDisposed() {
		// An instance built with no action still reports false here until dispose() stores
		// NO_ACTION.
		return action.get() == NO_ACTION;
	}

}
