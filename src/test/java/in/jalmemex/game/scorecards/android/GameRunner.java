package in.jalmemex.game.scorecards.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start here (not a test; surefire runs it only when named, see README): starts the
 * launcher activity under Robolectric and plays the device until the game exits.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

    @Test
    public void run() {
        Device.launch().awaitFinished(Long.MAX_VALUE / 2);
    }
}
