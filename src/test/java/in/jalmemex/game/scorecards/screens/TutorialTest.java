/*
 * Walks the first-run welcome screen into the tutorial's GameScreen and back, and plays the
 * scripted tutorial. The first test checks that the last rule shows only after a wait, that the
 * right arrow and the Start button both open the tutorial, and that Skip sets welcome help done.
 * The second checks that the turn reads 1 after two early taps, that scripted cards advance it,
 * and that the tutorial ends 4-0 and marks help done.
 */
package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.android.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    boolean helpDone() {
        // Reads the stored flag on the render thread, through the game's settings.
        return device.onRender(() -> game().getAssets().getSettings().isWelcomeHelpDone());
    }

    @Test
    public void theWelcomeRulesFadeInAndBothWaysOpenTheTutorial() throws Exception {
        device = Device.start();
        device.awaitScreen(WelcomeScreen.class);
        // Just after the welcome screen appears, the last rule is not yet shown.
        assertNull(device.onRender(() -> find(Label.class, "Epic Dual")));
        device.tap("the right arrow", () -> styled("right"));
        device.awaitScreen(GameScreen.class);
        device.tap("the left arrow", () -> styled("left"));
        device.awaitScreen(WelcomeScreen.class);
        device.await("the last rule", () -> find(Label.class, "Epic Dual") != null);
        device.tap(TextButton.class, "Start Trial Game");
        device.awaitScreen(GameScreen.class);
        assertFalse(helpDone());
        device.tap(TextButton.class, "Skip");
        device.awaitScreen(MainMenuScreen.class);
        assertTrue(helpDone());
    }

    @Test
    public void theScriptedTurnsRefuseWrongCardsAndWinFourNil() throws Exception {
        device = Device.start();
        device.awaitScreen(WelcomeScreen.class);
        device.tap("the right arrow", () -> styled("right"));
        device.awaitScreen(GameScreen.class);
        device.tap(Label.class, "Rohit");
        device.tap(Label.class, "Maxwell");
        // After the two taps above, the turn reads 1, the turn the script waits for before its
        // first card.
        assertEquals(1, (int) device.onRender(() -> ((GameScreen) game().getScreen()).turn));
        String[] script = {"Gayle", "Rohit", "Maxwell", "Warner"};
        for (int i = 0; i < script.length; i++) {
            final int turn = i + 1;
            // Waiting for each turn number before tapping keeps the taps in step with the
            // tutorial's rounds.
            device.await("turn " + turn, () -> ((GameScreen) game().getScreen()).turn == turn);
            device.tap(Label.class, script[i]);
        }
        device.await("the win", () -> find(Label.class, "You win!!") != null && find(TextButton.class, "Go to the Game") != null);
        GameScreen screen = device.onRender(() -> (GameScreen) game().getScreen());
        // Children 1 and 3 of the card stack hold the two scores.
        assertEquals("4", device.onRender(() -> ((Label) screen.cardStack.getChildren().get(1)).getText().toString()));
        assertEquals("0", device.onRender(() -> ((Label) screen.cardStack.getChildren().get(3)).getText().toString()));
        device.tap(TextButton.class, "Go to the Game");
        device.awaitScreen(MainMenuScreen.class);
        // Finishing the tutorial marks welcome help done, just as Skip does.
        assertTrue(helpDone());
    }
}
