package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.android.Device;
import in.jalmemex.game.scorecards.widgets.PlayerStatButton;
import in.jalmemex.game.scorecards.widgets.ScoreRow;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
    static final String RESULT = "You Win!!|You Lose|It's a Tie";
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    /** The cards still in the player's hand rows. */
    static List<PlayerStatButton> hand() {
        List<PlayerStatButton> hand = new ArrayList<>();
        for (Actor a : stage().getRoot().getChildren()) {
            collectHand(a, hand, false);
        }
        return hand;
    }

    private static void collectHand(Actor a, List<PlayerStatButton> hand, boolean inRow) {
        if (a instanceof PlayerStatButton && inRow) {
            hand.add((PlayerStatButton) a);
        } else if (a instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) a).getChildren()) {
                collectHand(child, hand, inRow || a instanceof ScrollPane);
            }
        }
    }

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
        assertEquals(7, (int) device.onRender(() -> hand().size()));
        device.await("the auto-played card", () -> hand().size() == 6);

        // Then each card is tapped to preview it and tapped again to play it.
        while (device.onRender(() -> find(Label.class, RESULT) == null)) {
            final int left = device.onRender(() -> hand().size());
            device.tap("a card", () -> hand().get(0));
            device.tap("the same card", () -> hand().get(0));
            device.await("the card played", () -> hand().size() < left);
            device.await("the next round or the result", () -> find(Label.class, RESULT) != null || hand().get(0).isTouchable());
        }
        String[] score = device.onRender(() -> {
            ScoreRow row = find(ScoreRow.class, null);
            return new String[] {find(Label.class, RESULT).getText().toString(),
                    ((Label) row.getChildren().get(1)).getText().toString(), ((Label) row.getChildren().get(3)).getText().toString()};
        });
        int self = Integer.parseInt(score[1]), opponent = Integer.parseInt(score[2]);
        assertEquals(score[0], self > opponent ? "You Win!!" : self < opponent ? "You Lose" : "It's a Tie");
        assertTrue(self + opponent <= 7);
    }
}
