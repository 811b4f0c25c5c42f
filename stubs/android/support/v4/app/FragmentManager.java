package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: a() begins a transaction.
 */
public class FragmentManager {
    final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(activity);
    }
}
