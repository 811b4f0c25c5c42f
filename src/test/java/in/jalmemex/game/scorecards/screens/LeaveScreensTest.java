/*
 * Leaves the leaderboard and the opponent search, by the menu button and by the back key,
 * returning to the main menu each time. At the end, the managed mesh status must read as it did at
 * the start. The stored preferences give a signed-in user with 42 trophies, whose trophy label
 * opens the leaderboard.
 */
package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Mesh;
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
        // Runs after each test, so the game exits and the activity finishes before the next test
        // launches one.
        device.exit();
    }

    @Test
    public void theMenuButtonAndTheBackKeyLeaveTheLeaderboardAndTheSearch() throws Exception {
        // welcomeHelpProgress 10 skips the welcome, so the game starts at the menu.
        device = Device.start("welcomeHelpProgress", "10", "userId", "u1", "userName", "Asha", "trophies", "42", "userToken", "t1");
        device.awaitScreen(MainMenuScreen.class);
        // Each stage's batch holds a mesh until the screen that is left disposes it.
        String meshes = device.onRender(Mesh::getManagedStatus);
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
        assertEquals(meshes, device.onRender(Mesh::getManagedStatus));
    }
}
