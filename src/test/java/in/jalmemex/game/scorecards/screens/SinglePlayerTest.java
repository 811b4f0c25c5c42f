/*
 * Opens each single-player level from the menu and leaves the first two, by the menu button and by
 * the back key. The hard match is first left to the countdown for one card, then played by
 * preview-and-play taps until a result label shows. The result text must agree with the two counts
 * in the score row.
 */
package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.android.Device;
import in.jalmemex.game.scorecards.widgets.ScoreRow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
    /**
     * A regex that matches any of the three result texts, for use with find.
     */
    static final String RESULT = "You Win!!|You Lose|It's a Tie";
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    /**
     * Seven cards in the hand means the deal is done and the match takes taps.
     */
    void open(String level) {
        device.tap(Label.class, "Single Player");
        device.tap(TextButton.class, level);
        device.awaitScreen(MatchScreen.class);
        device.await("7 cards", () -> hand().size() == 7);
    }

    @Test
    public void eachLevelStartsAMatchAndTheHardOneIsPlayedToItsResult() throws Exception {
        device = Device.start("welcomeHelpProgress", "10");
        device.awaitScreen(MainMenuScreen.class);
        open("Easy");
        device.tap("the menu button", () -> find(ImageButton.class, null));
        device.awaitScreen(MainMenuScreen.class);
        open("Medium");
        device.key(Input.Keys.BACK);
        device.awaitScreen(MainMenuScreen.class);
        open("Hard");

        // Left alone, the countdown picks a card after 12 s and plays it at 0.
        Device.sleep(10000);
        // After 10 s the countdown has not yet played a card, so the hand is still whole.
        assertEquals(7, (int) device.onRender(() -> hand().size()));
        device.await("the auto-played card", () -> hand().size() == 6);

        // Then each card is tapped to preview it and tapped again to play it.
        while (device.onRender(() -> find(Label.class, RESULT) == null)) {
            // Each pass plays one card, then waits for the result or the next round; the next
            // round shows when the first card takes touches again.
            device.playFirstCard();
            device.await("the next round or the result", () -> find(Label.class, RESULT) != null || hand().get(0).isTouchable());
        }
        String[] score = device.onRender(() -> {
            ScoreRow row = find(ScoreRow.class, null);
            return new String[] {find(Label.class, RESULT).getText().toString(),
                    ((Label) row.getChildren().get(1)).getText().toString(), ((Label) row.getChildren().get(3)).getText().toString()};
        });
        // Children 1 and 3 of the score row, read above, hold the self and opponent counts.
        int self = Integer.parseInt(score[1]), opponent = Integer.parseInt(score[2]);
        assertEquals(score[0], self > opponent ? "You Win!!" : self < opponent ? "You Lose" : "It's a Tie");
        // There is at most one point per round, and seven rounds in a match.
        assertTrue(self + opponent <= 7);
    }
}
