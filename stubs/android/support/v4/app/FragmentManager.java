package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: it begins transactions.
 */
public class FragmentManager {
    final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(activity);
    }
}
