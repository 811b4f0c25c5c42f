package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.android.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveScreensTest {
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    @Test
    public void theMenuButtonAndTheBackKeyLeaveTheLeaderboardAndTheSearch() throws Exception {
        device = Device.start("welcomeHelpProgress", "10", "userId", "u1", "userName", "Asha", "trophies", "42", "userToken", "t1");
        device.awaitScreen(MainMenuScreen.class);
        device.tap(Label.class, "42");
        device.awaitScreen(LeaderboardScreen.class);
        device.tap("the menu button", () -> find(ImageButton.class, null));
        device.awaitScreen(MainMenuScreen.class);
        device.tap(TextButton.class, "Multiplayer");
        device.awaitScreen(OpponentSearchScreen.class);
        device.key(Input.Keys.BACK);
        device.awaitScreen(MainMenuScreen.class);
        device.tap(Label.class, "42");
        device.awaitScreen(LeaderboardScreen.class);
        device.key(Input.Keys.BACK);
        device.awaitScreen(MainMenuScreen.class);
    }
}
