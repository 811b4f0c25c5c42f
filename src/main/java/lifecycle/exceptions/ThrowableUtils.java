package lifecycle.exceptions;

import java.util.List;

public final class ThrowableUtils {

    /**
     * Does nothing for a null or empty list. A single error is rethrown as it is, a checked one
     * wrapped; several are thrown together, each one suppressed in the thrown exception.
     */
    public static void throwIfAny(List<Throwable> errors) {
        if (errors == null || errors.isEmpty()) {
            return;
        }
        if (errors.size() == 1) {
            Throwable t = errors.get(0);
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new RuntimeException(t);
        }
        RuntimeException all = new RuntimeException(errors.size() + " exceptions occurred");
        for (Throwable t : errors) {
            all.addSuppressed(t);
        }
        throw all;
    }
}
