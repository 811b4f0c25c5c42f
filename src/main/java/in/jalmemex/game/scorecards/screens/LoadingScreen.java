/*
 * Shows a "Loading.." label next to a percent label, centred in a full-screen table, with the ad
 * hidden. setProgress replaces the percent text. The screen owns its own BitmapFont and
 * SpriteBatch and disposes them in dispose, after the base class has disposed the stage.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.data.AppConstants;

public class LoadingScreen extends BaseScreen {
    private final Label percentLabel;
    /**
     * The default BitmapFont is scaled to twice its size in the constructor. Both labels share it
     * through createStyle.
     */
    private BitmapFont font = new BitmapFont();
    public SpriteBatch batch = new SpriteBatch();


    public LoadingScreen(ScorecardsGame game) {
        super(
            game,
            new Stage(new ScreenViewport()),
            AppConstants.AD_GONE
        );
        font.getData().setScale(2, 2);
        font.setColor(Color.WHITE);
        // Turns on continuous rendering, so the percent label redraws on every frame while
        // loading.
        Gdx.graphics.setContinuousRendering(true);

        Table table = new Table();
        table.setFillParent(true);
        stage.addActor(table);
        percentLabel = new Label("0%", createStyle());
        table.add(createLoadingLabel());
        table.add(percentLabel).padLeft(DensityUtil.dpToPixels(8));
    }

    /**
     * Each call builds a new LabelStyle, but all of these styles point to the one font field.
     */
    private Label.LabelStyle createStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    private Label createLoadingLabel() {
        return new Label("Loading..", createStyle());
    }

    @Override
    public void dispose() {
        // The base dispose frees the stage once. The font and batch are freed after it, because
        // the labels in the stage use the font.
        super.dispose();
        font.dispose();
        batch.dispose();
    }

    /**
     * Replaces the base render, so exceptions thrown while drawing the loading UI are not caught
     * or reported.
     */
    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }


    /**
     * Takes a whole percentage. For example, 42 shows as "42%". No range check is made, so 140
     * shows as "140%".
     */
    public void setProgress(int progress) {
        this.percentLabel.setText(progress + "%");
    }
}
