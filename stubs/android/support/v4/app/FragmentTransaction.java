package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's FragmentTransaction: add(int, Fragment) adds a fragment to
 * a container, commit() attaches each fragment and adds its view to its container.
 */
public class FragmentTransaction {
    private final FragmentActivity activity;
    private final List<Integer> containers = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentTransaction(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        containers.add(containerViewId);
        fragments.add(fragment);
        return this;
    }

    public int commit() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ViewGroup container = activity.findViewById(containers.get(i));
            fragment.activity = activity;
            View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            if (view != null) {
                container.addView(view);
            }
        }
        return 0;
    }
}
