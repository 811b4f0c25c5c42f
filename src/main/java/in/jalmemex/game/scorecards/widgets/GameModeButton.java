/*
 * Single-player entry that first shows a "Single Player" label and, once buildButtons is called,
 * replaces it with Easy, Medium and Hard buttons in one row. Each of the three buttons gets a
 * click listener that passes its level to startGame. startGame then picks the next screen through
 * ChallengeRules.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.d.ChallengeRules;
import in.jalmemex.game.scorecards.screens.MatchScreen;
import in.jalmemex.game.scorecards.screens.OpponentSearchScreen;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.styles.TextButtonFactory;

// Starts a match at the chosen level (1 easy, 2 medium, 3 hard)
public class GameModeButton extends Button {

    /**
     * Kept so buildButtons can create the level buttons after construction.
     */
    private final Assets assets;

    public GameModeButton(Assets assets) {
        super(assets.getSkin());
        this.assets = assets;
        final Label la = new Label("Single Player",
                LabelStyles.labelStyle(assets, Color.WHITE, assets.getMediumFont()));
        add(la);
    }

    /**
     * The MatchScreen is shown at once only when ChallengeRules.skipsOpponentSearch(level) is
     * true; otherwise an OpponentSearchScreen for the same level is shown. The cast throws
     * ClassCastException if the running application listener is not a ScorecardsGame.
     */
    final void startGame(int level) {
        ScorecardsGame game = (ScorecardsGame) Gdx.app.getApplicationListener();
        final MatchScreen liveScreen = new MatchScreen(game, level);
        if (ChallengeRules.skipsOpponentSearch(level)) {
            game.setScreen(liveScreen);
        } else {
            game.setScreen(new OpponentSearchScreen(game, level));
        }
    }

    private EventListener hardListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startGame(3);
            }
        };
    }

    private EventListener mediumListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startGame(2);
            }
        };
    }

    private  EventListener easyListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startGame(1);
            }
        };
    }

    public void buildButtons() {
        // Clearing removes the "Single Player" label and any buttons from an earlier call, so
        // calling this again yields one set of buttons rather than adding more.
        clear();
        // An empty ButtonStyle has no drawables, so this outer button draws no background of its
        // own behind the three buttons.
        setStyle(new ButtonStyle());
        TextButton easy = TextButtonFactory.createButton("Easy", assets);
        TextButton medium = TextButtonFactory.createButton("Medium", assets);
        TextButton hard = TextButtonFactory.createButton("Hard", assets);

        // Each label gets 8 dp of padding on the sides and 16 dp above and below, which sets the
        // size of the button around its text.
        easy.getLabelCell().padLeft(DensityUtil.dpToPixels(8f)).padRight(DensityUtil.dpToPixels(8f))
                .padBottom(DensityUtil.dpToPixels(16f)).padTop(DensityUtil.dpToPixels(16f));
        medium.getLabelCell().padLeft(DensityUtil.dpToPixels(8f))
                .padRight(DensityUtil.dpToPixels(8f))
                .padBottom(DensityUtil.dpToPixels(16f))
                .padTop(DensityUtil.dpToPixels(16f));
        hard.getLabelCell().padLeft(DensityUtil.dpToPixels(8f))
                .padRight(DensityUtil.dpToPixels(8f))
                .padBottom(DensityUtil.dpToPixels(16f))
                .padTop(DensityUtil.dpToPixels(16f));
        // There is no row() between these adds, so the three buttons sit side by side in one row
        // with 4 dp around each.
        add(easy).pad(DensityUtil.dpToPixels(4f));
        add(medium).pad(DensityUtil.dpToPixels(4f));
        add(hard).pad(DensityUtil.dpToPixels(4f));

        // Listeners go onto freshly created buttons on every call, so no button ends up with more
        // than one of them.
        easy.addListener(easyListener());
        medium.addListener(mediumListener());
        hard.addListener(hardListener());
    }

    @Override
    public float getPrefHeight() {
        return DensityUtil.dpToPixels(100f);
    }

    @Override
    public float getPrefWidth() {
        return DensityUtil.dpToPixels(200f);
    }
}
