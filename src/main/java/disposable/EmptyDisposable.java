/*
 * Disposable that is already disposed and does nothing when disposed.
 */
package disposable;

import lifecycle.Disposable;

final class EmptyDisposable implements Disposable {
	@Override
	public void dispose() {
	}

	@Override
	public boolean isDisposed() {
		return true;
	}
}
