package lifecycle;

/**
 * A resource that can be released once and asked whether it has been.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
