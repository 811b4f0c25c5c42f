package b.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash reporter's start-up under the name the launcher calls: a(context, kits)
 * starts the kits, so that they report from then on.
 */
public class e {
    public static void a(Context context, com.a.a.a... kits) {
        com.a.a.a.started = kits.length > 0;
    }
}
