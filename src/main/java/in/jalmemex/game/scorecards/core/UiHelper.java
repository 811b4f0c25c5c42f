/*
 * Builds shared scene2d widgets and a time check for screens, taking the skin and textures from
 * the running game's assets. The game must already be the application listener when a button is
 * created.
 */
package in.jalmemex.game.scorecards.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.screens.MainMenuScreen;

public class UiHelper {
    public static float getButtonSize() {
        return 36f;
    }

    /**
     * The back-arrow image is set on the ImageButtonStyle fetched from the skin, and each click
     * hands a newly built MainMenuScreen to the game.
     */
    public static Button createMenuButton() {
        final ScorecardsGame game = (ScorecardsGame) Gdx.app.getApplicationListener();
        ImageButton.ImageButtonStyle bs = game.getAssets().getSkin().get(ImageButton.ImageButtonStyle.class);
        ImageButton ib = new ImageButton(bs);
        bs.imageUp = new TextureRegionDrawable(new TextureRegion(game.getAssets().getArrowBack()));
        ib.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new MainMenuScreen(game));
            }
        });

        return ib;
    }

    /**
     * True only when strictly more than thresholdTime ms have passed since startTime, both in
     * epoch milliseconds; e.g. start 1000, now 1500 and threshold 500 give 500 > 500, so false.
     */
    public static boolean hasTimedOut(long startTime, long thresholdTime) {
        long timeElapsed = System.currentTimeMillis() - startTime;
        if(timeElapsed > thresholdTime) {
            return true;
        }
        return false;
    }
}
