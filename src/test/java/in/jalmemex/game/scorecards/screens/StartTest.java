/*
 * Checks where the game starts, given the stored preferences. With none, the loading screen shows
 * a percent label and then the welcome screen. With welcomeHelpProgress 10, the game goes straight
 * to the menu and greets a guest, since no user name is stored.
 */
package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.jalmemex.game.scorecards.android.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    @Test
    public void theFirstRunShowsLoadingThenTheWelcomeScreen() throws Exception {
        device = Device.start();
        // The regex \d+% matches labels such as 37%.
        device.await("the loading percent", () -> game().getScreen() instanceof LoadingScreen && find(Label.class, "\\d+%") != null);
        device.awaitScreen(WelcomeScreen.class);
    }

    @Test
    public void laterRunsGoToTheMenu() throws Exception {
        device = Device.start("welcomeHelpProgress", "10");
        device.awaitScreen(MainMenuScreen.class);
        device.await("greeting", () -> find(Label.class, "Hello, Guest!") != null);
    }
}
