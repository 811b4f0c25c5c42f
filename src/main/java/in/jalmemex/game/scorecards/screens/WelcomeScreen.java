/*
 * Shows the welcome page: a title, then four rule lines and a start button that fade in one after
 * another. A centre content table sits between left and right arrow buttons. Both the right arrow
 * and the start button open a new GameScreen. addTable can replace all of the welcome content with
 * another table.
 */
package in.jalmemex.game.scorecards.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.d.TableHost;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.styles.TextButtonStyles;

public class WelcomeScreen extends BaseScreen implements TableHost {
    final float scale = 1.25f;
    private boolean busy = false;
    private final Table navBar;
    private final Table contentTable;

    private final Actor leftButton;
    private final Actor rightButton;
    private LabelStyle labelStyle;

    public WelcomeScreen(ScorecardsGame game) {
        super(game, new Stage(new ScreenViewport()), AppConstants.AD_GONE);
        // Continuous rendering keeps frames drawing, so the timed fade-ins keep advancing without
        // any input.
        Gdx.graphics.setContinuousRendering(true);
        this.navBar = new Table();
        this.navBar.setFillParent(true);
        this.contentTable = new Table();
        this.leftButton = new Button(context.getSkin(), "left");
        this.rightButton = new Button(context.getSkin(), "right");

        navBar.add(this.leftButton).height(DensityUtil.dpToPixels(24.0f)).width(DensityUtil.dpToPixels(24.0f)).padLeft(DensityUtil.dpToPixels(4.0f));
        navBar.add(this.contentTable).expand();
        navBar.add(this.rightButton).height(DensityUtil.dpToPixels(24.0f)).width(DensityUtil.dpToPixels(24.0f)).padRight(DensityUtil.dpToPixels(4.0f));

        stage.addActor(navBar);
        buildContent();
    }

    private void buildContent() {
        // Clearing the table and the right button's listeners means a rebuild cannot duplicate
        // rows. It also cannot stack click handlers that would each open their own GameScreen.
        contentTable.clear();
        // This page has no previous screen to go back to, so the back arrow is hidden.
        this.leftButton.setVisible(false);
        this.busy = false;
        rightButton.clearListeners();
        rightButton.addListener(createNextScreenListener());
        this.labelStyle = LabelStyles.labelStyle(context, Color.WHITE);
        Label mainLabel = new Label("Welcome to the Card Game based on IPL Statistics!!", labelStyle);
        mainLabel.setWrap(true);
        contentTable.add(mainLabel).fillX();
        contentTable.row();

        // Each line fades in one after another
        Label sevenCardsLabel = new Label("7 Cards", labelStyle);
        sevenCardsLabel.setWrap(true);
        sevenCardsLabel.setAlignment(Align.center);
        contentTable.add(sevenCardsLabel).fillX().padTop(DensityUtil.dpToPixels(8.0f)).center();
        contentTable.row();
        // Hiding the label and setting alpha to 0 before the delay keeps it invisible while it
        // waits. The delays step by 1.25 s (1.25, 2.5, 3.75, 5.0, 6.25), and each fade lasts 1.25
        // s, so the start button is fully shown at 7.5 s.
        sevenCardsLabel.addAction(sequence(Actions.hide(), Actions.alpha(0), delay(1.25f), Actions.show(), fadeIn(1.25f)));

        Label fourStatsLabel = new Label("4 Stats", labelStyle);
        fourStatsLabel.setWrap(true);
        fourStatsLabel.setAlignment(Align.center);
        contentTable.add(fourStatsLabel).fillX().padTop(DensityUtil.dpToPixels(8.0f)).center();
        contentTable.row();
        fourStatsLabel.addAction(sequence(Actions.hide(), Actions.alpha(0), delay(2.5f), Actions.show(), fadeIn(1.25f)));

        Label turnsLabel = new Label("7 turns. 15 seconds per turn", labelStyle);
        turnsLabel.setWrap(true);
        turnsLabel.setAlignment(Align.center);
        contentTable.add(turnsLabel).fillX().padTop(DensityUtil.dpToPixels(8.0f)).center();
        contentTable.row();
        turnsLabel.addAction(sequence(Actions.hide(), Actions.alpha(0), delay(3.75f), Actions.show(), fadeIn(1.25f)));

        Label epicDualLabel = new Label("Epic Dual", labelStyle);
        epicDualLabel.setWrap(true);
        epicDualLabel.setAlignment(Align.center);
        contentTable.add(epicDualLabel).fillX().padTop(DensityUtil.dpToPixels(8.0f)).center();
        contentTable.row();
        epicDualLabel.addAction(sequence(Actions.hide(), Actions.alpha(0), delay(5.0f), Actions.show(), fadeIn(1.25f)));

        TextButtonStyle style = TextButtonStyles.textButtonStyle(context);
        TextButton textButton = new TextButton("Start Trial Game", style);
        textButton.getLabelCell().pad(DensityUtil.dpToPixels(8.0f));
        contentTable.add(textButton).padTop(DensityUtil.dpToPixels(8.0f));
        textButton.addAction(sequence(Actions.hide(), Actions.alpha(0), delay(6.25f), Actions.show(), fadeIn(1.25f)));
        // Does the same as the right arrow: both open a new GameScreen.
        textButton.addListener(createNextScreenListener());
    }

    private EventListener createNextScreenListener() {
        return new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Builds a new GameScreen on every click; its constructor deals the cards and
                // starts the first round.
                game.setScreen(new GameScreen(game));
            }
        };
    }

    @Override
    public void addTable(Table table) {
        this.contentTable.clear();
        this.contentTable.add(table).expand();
    }
}
