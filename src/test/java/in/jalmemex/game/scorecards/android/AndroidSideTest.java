/*
 * Checks the Android host around the game on a Robolectric device. It covers the ad banner's
 * visibility as screens change, and the intents the menu's buttons send for another app, sharing
 * and tips. It also checks that errors the game reports reach the crash reporter's log. Each test
 * starts its own device from stored settings, and the device exits afterwards. Intents the game
 * sends are collected on the device and read newest first through lastIntent.
 */
package in.jalmemex.game.scorecards.android;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.android.gms.ads.AdView;

import in.jalmemex.game.scorecards.screens.CreateAccountScreen;
import in.jalmemex.game.scorecards.screens.LeaderboardScreen;
import in.jalmemex.game.scorecards.screens.MainMenuScreen;
import in.jalmemex.game.scorecards.screens.MatchScreen;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {
    /**
     * The other app's package, used both by the store link and by the launch intent.
     */
    static final String FANTASY = "com.example.fantasycricket";
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    /** The banner's visibility once what the game posted to the UI thread has run. */
    int adVisibility() {
        // Sleeps briefly, then runs pending UI-thread work, so that visibility changes the game
        // posted are applied before reading.
        Device.sleep(200);
        device.idle();
        // Reads the first child of the admob container, which is the AdView added there.
        return ((ViewGroup) device.activity.findViewById(R.id.admob)).getChildAt(0).getVisibility();
    }

    @Test
    public void theBannerShowsOnTheMenuAndTheLeaderboardOnly() throws Exception {
        // A signed-in user with 42 trophies, so the menu shows 42 and tapping it opens the
        // leaderboard.
        device = Device.start("welcomeHelpProgress", "10", "userId", "u1", "userName", "Asha", "trophies", "42", "userToken", "t1");
        device.awaitScreen(MainMenuScreen.class);
        ViewGroup admob = (ViewGroup) device.activity.findViewById(R.id.admob);
        // The container holds exactly one view, the ad.
        assertEquals(1, admob.getChildCount());
        assertTrue(admob.getChildAt(0) instanceof AdView);
        // The ad reported itself loaded, so its container shows.
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(View.VISIBLE, adVisibility());
        device.tap(Label.class, "Single Player");
        // An easy single-player game starts a match, where the banner is gone.
        device.tap(TextButton.class, "Easy");
        device.awaitScreen(MatchScreen.class);
        assertEquals(View.GONE, adVisibility());
        // Back from the match returns to the menu, where the banner shows again.
        device.key(Input.Keys.BACK);
        device.awaitScreen(MainMenuScreen.class);
        assertEquals(View.VISIBLE, adVisibility());
        device.tap(Label.class, "42");
        device.awaitScreen(LeaderboardScreen.class);
        assertEquals(View.VISIBLE, adVisibility());
    }

    Intent lastIntent() {
        // Waits for an intent to arrive, then removes the newest, so the next call does not see it
        // again.
        device.await("an intent", () -> !device.intents.isEmpty());
        return device.intents.remove(device.intents.size() - 1);
    }

    @Test
    public void theMenuButtonsOpenFantasyCricketTipsAndSharing() throws Exception {
        device = Device.start("welcomeHelpProgress", "10");
        device.awaitScreen(MainMenuScreen.class);
        // With the app not installed, the button opens its store page.
        device.tap(Label.class, "Fantasy Cricket");
        Intent store = lastIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + FANTASY, store.getDataString());

        ComponentName app = new ComponentName(FANTASY, FANTASY + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the app so the package manager can find it; the same
        // button then launches the app by package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
        device.tap(Label.class, "Fantasy Cricket");
        assertEquals(FANTASY, lastIntent().getPackage());

        // The bottom row's icons: sign-in, share, then tips.
        device.tap("the share button", () -> all(ImageButton.class, null).get(1));
        Intent share = lastIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must contain the app link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("App link:"));
        device.tap("the tips button", () -> all(ImageButton.class, null).get(2));
        Intent tips = lastIntent();
        assertEquals(Intent.ACTION_VIEW, tips.getAction());
        // The tips button opens a page whose address contains "tips-and-tricks".
        assertTrue(tips.getDataString().contains("tips-and-tricks"));
    }

    @Test
    public void errorsTheGameReportsReachTheCrashReporter() throws Exception {
        device = Device.start("welcomeHelpProgress", "10");
        device.awaitScreen(MainMenuScreen.class);
        device.tap("the sign-in icon", () -> find(ImageButton.class, null));
        device.awaitScreen(CreateAccountScreen.class);
        device.type("Dev");
        // No server answers here, so creating the account fails and the game reports it.
        device.tap(TextButton.class, "Submit");
        // The report appears as a log entry under the CrashReport tag.
        device.await("the crash report", () -> !ShadowLog.getLogsForTag("CrashReport").isEmpty());
        // After the failure the Submit button can be used again.
        device.await("Submit enabled again", () -> !find(TextButton.class, "Submit").isDisabled());
    }
}
