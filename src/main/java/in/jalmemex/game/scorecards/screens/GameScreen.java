/*
 * Runs a scripted tutorial match in which the player must pick one set card in each of four
 * rounds. The constructor deals seven fixed player cards into the hand, then goes straight into
 * the first round. The turn field drives the flow. selectCard accepts only the expected card,
 * updates the score row and advances turn, then calls showRoundResult. That method animates the
 * two played cards away for 3.5 s and then calls updateInstruction to show the prompt for the new
 * turn. The action button ends the tutorial through finishTutorial, and the left arrow goes back
 * to WelcomeScreen.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.d.AiMatchController;
import in.jalmemex.game.scorecards.d.MatchControl;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.PlayerStatsHolder;
import in.jalmemex.game.scorecards.hud.ScorePanels;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.styles.TextButtonStyles;
import in.jalmemex.game.scorecards.widgets.PlayerStatButton;
import in.jalmemex.game.scorecards.widgets.ScoreRow;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends BaseScreen implements MatchControl {
    private Label instructionLabel;
    private TextButton actionButton;
    private final float revealDelay = 3.0F;
    private final float fadeTime = 0.5F;
    /**
     * Tutorial step: 0 means no round has been built yet, 1 to 4 are the scripted rounds, and 5
     * follows the last win. The action listener, selectCard and updateInstruction all branch on
     * this value.
     */
    int turn = 0;

    private final Table rootTable = new Table();
    /**
     * Holds the two cards of the round on show; showRoundResult fills it and its end callback
     * empties it.
     */
    final HorizontalGroup playedCards;
    final ScorePanels hand;
    private final LabelStyle labelStyle;

    final Table mainTable;
    private final Button leftButton;
    private final Button rightButton;
    ScoreRow cardStack;
    Label statLabel;

    public GameScreen(ScorecardsGame game) {
        super(game, new Stage(new ScreenViewport()), AppConstants.AD_GONE);
        this.rootTable.setFillParent(true);
        this.playedCards = new HorizontalGroup();
        this.hand = new ScorePanels();
        // Hands this screen to the hand as its MatchControl.
        this.hand.setController(this);

        this.labelStyle = LabelStyles.labelStyle(this.context, Color.WHITE);
        this.mainTable = new Table();
        this.leftButton = new Button(this.context.getSkin(), "left");
        this.rightButton = new Button(this.context.getSkin(), "right");

        this.leftButton.addListener(createBackListener());
        this.rightButton.addListener(createNoopListener());

        // Three columns: a fixed 24dp arrow on each side, with mainTable expanding to fill the
        // space between them.
        this.rootTable.add(this.leftButton).height(DensityUtil.dpToPixels(24.0F)).width(DensityUtil.dpToPixels(24.0F)).padLeft(DensityUtil.dpToPixels(4.0F));
        this.rootTable.add(this.mainTable).expand();
        this.rootTable.add(this.rightButton).height(DensityUtil.dpToPixels(24.0F)).width(DensityUtil.dpToPixels(24.0F)).padRight(DensityUtil.dpToPixels(4.0F));

        this.stage.addActor(this.rootTable);
        // The cards go into the hand before beginFirstTurn lays out the hand's scroll rows.
        // Because beginFirstTurn also runs here, turn is already 1 when the screen first appears,
        // and the screen opens directly at the first scripted round.
        dealCards(getPlayerCards(), getStatValues());
        beginFirstTurn();
    }

    /**
     * Appends the card areas and the action button below whatever mainTable already holds. Each
     * call creates a new actionButton, so this must run before anything uses actionButton.
     */
    private void buildLayout(boolean showIntro) {
        if (showIntro) {
            Label label = new Label("These are your 7 cards. Press Start First Turn button to to start the game", this.labelStyle);
            label.setWrap(true);
            this.mainTable.add(label).fillX().align(Align.center);
            this.mainTable.row();
        }
        this.mainTable.add(this.playedCards).expand();
        this.mainTable.row();
        this.mainTable.add(this.hand.bottomScroll);
        this.mainTable.row();
        this.mainTable.add(this.hand.middleScroll);
        this.mainTable.row();
        this.mainTable.add(this.hand.topScroll);
        this.mainTable.row();

        TextButtonStyle textButtonStyle = TextButtonStyles.textButtonStyle(this.context);
        this.actionButton = new TextButton("Start First Turn", textButtonStyle);
        this.actionButton.getLabelCell().pad(DensityUtil.dpToPixels(8.0F));
        this.mainTable.add(this.actionButton).padTop(DensityUtil.dpToPixels(8.0F));
        this.actionButton.addListener(createActionListener());
    }

    private EventListener createBackListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameScreen.this.game.setScreen(new WelcomeScreen(GameScreen.this.game));
            }
        };
    }

    private EventListener createNoopListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {}
        };
    }

    private EventListener createActionListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Turn 0 would build the first round, but turn is at least 1 from construction
                // onward and is never reset. Every click therefore ends the tutorial, even in the
                // middle of a round.
                if (GameScreen.this.turn == 0) {
                    GameScreen.this.beginFirstTurn();
                } else {
                    GameScreen.this.finishTutorial();
                }
            }
        };
    }

    /**
     * Saves the welcome help as done in settings, then switches to the main menu.
     */
    final void finishTutorial() {
        this.context.getSettings().setWelcomeHelpDone();
        this.game.showMainMenu();
    }

    final void beginFirstTurn() {
        this.turn = 1;
        // Clearing first makes this rebuild mainTable from scratch instead of appending a second
        // layout.
        this.mainTable.clear();
        this.statLabel = new Label("Sixes", this.context.createLabelStyle());
        this.cardStack = new ScoreRow(this.context);
        this.mainTable.add(this.cardStack);
        this.mainTable.row();
        this.mainTable.add(this.statLabel);
        this.mainTable.row();
        this.instructionLabel = new Label("Your 7 cards are below. SIXES is the statistic to be played for the first move. Select Gayle to continue", this.labelStyle);
        this.instructionLabel.setWrap(true);
        this.instructionLabel.setAlignment(Align.center);
        this.mainTable.add(this.instructionLabel).fillX().padTop(DensityUtil.dpToPixels(2.0F));
        this.mainTable.row();
        // buildLayout creates actionButton, so the setText below depends on this call coming
        // first.
        buildLayout(false);
        this.actionButton.setText("Skip");
    }

    private List<PlayerStat> getPlayerCards() {
        ArrayList<PlayerStat> arrayList = new ArrayList<>();
        arrayList.add(PlayerStatsHolder.playerChrisGayle);
        arrayList.add(PlayerStatsHolder.playerRohitSharma);
        arrayList.add(PlayerStatsHolder.playerGlennMaxwell);
        arrayList.add(PlayerStatsHolder.playerDavidWarner);
        arrayList.add(PlayerStatsHolder.playerABD);
        arrayList.add(PlayerStatsHolder.playerShaneWatson);
        arrayList.add(PlayerStatsHolder.playerJPFaulkner);
        return arrayList;
    }

    /**
     * The same stat list goes to every card in the hand and to each opponent card built in
     * showRoundResult.
     */
    private List<Integer> getStatValues() { return AiMatchController.defaultStatCombos(); }

    /**
     * Runs from the round-end callback, after selectCard has already advanced turn, so it shows
     * the text for the turn now starting. For example, winning turn 1 sets turn to 2, and this
     * then shows the RUNS prompt. Any turn outside 2 to 5 leaves the text as it was.
     */
    final void updateInstruction() {
        switch (this.turn) {
            case 2:
                this.instructionLabel.setText("RUNS is the statistic to be played for the 2nd turn. Select Rohit to continue");
                break;
            case 3:
                this.instructionLabel.setText("STRIKE RATE is the statistic to be played for the 3rd turn. Select Maxwell to continue");
                break;
            case 4:
                this.instructionLabel.setText("FIFTIES is the statistic to be played for the 4th turn. Select Warner to continue");
                break;
            case 5:
                this.instructionLabel.setText("You are getting the hang of the game. You are ready now!!");
                this.actionButton.setText("Go to the Game");
                break;
        }
    }

    public void showRoundResult(PlayerStat playerStat, PlayerStat opponentStat) {
        // The hand stays untouchable through the 3 s pause and the 0.5 s fade, so no second card
        // can be played during the animation; the runnable below turns touch back on.
        this.hand.setCardsTouchable(false);
        PlayerStatButton opponentCard = new PlayerStatButton(opponentStat, this.context, getStatValues());
        PlayerStatButton playerCard = this.hand.cardAt(playerStat.id);
        this.playedCards.addActor(playerCard);
        this.playedCards.addActor(opponentCard);
        // Each card waits 3 s. Then, over 0.5 s, the player card slides toward the top-left and
        // the opponent card toward the top-right. Each card also fades out at the same time,
        // because its move and fade sequences run side by side.
        playerCard.addAction(Actions.sequence(Actions.delay(3.0F), Actions.moveTo(0, Gdx.graphics.getHeight(), 0.5F)));
        // Once the played cards have faded out, restore the hand for the next turn
        playerCard.addAction(Actions.sequence(Actions.delay(3.0F), Actions.fadeOut(0.5F), new RunnableAction() {
            @Override
            public void run() {
                // Only the player card's sequence carries this callback, so it runs once per
                // round. It brings back the score row and stat label that selectCard hid.
                GameScreen.this.playedCards.clear();
                GameScreen.this.mainTable.removeActor(playerCard);
                GameScreen.this.hand.setCardsTouchable(true);
                GameScreen.this.cardStack.setVisible(true);
                GameScreen.this.statLabel.setVisible(true);
                GameScreen.this.updateInstruction();
            }
        }));

        opponentCard.addAction(Actions.sequence(Actions.delay(3.0F), Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.5F)));
        opponentCard.addAction(Actions.sequence(Actions.delay(3.0F), Actions.fadeOut(0.5F)));
    }

    /**
     * Adds cards in list order, passing the same stat values to each one; an empty list leaves the
     * hand empty.
     */
    public void dealCards(List<PlayerStat> cards, List<Integer> statValues) {
        for (PlayerStat playerStat : cards) {
            this.hand.addCard(playerStat, this.context, statValues);
        }
    }

    /**
     * These match callbacks do nothing here; the tutorial advances only through selectCard and the
     * round-end callback.
     */
    @Override
    public void finishRound() {}

    @Override
    public void scoreRound() {}

    @Override
    public void beginTurn() {}

    @Override
    public void onOpponentTurn() {

    }

    // Only the scripted card for the current tutorial turn is accepted
    @Override
    public void selectCard(PlayerStat selected) {
        // Before the first round is built, any tap just clears the hand's selection.
        if (this.turn <= 0) {
            this.hand.markSelected(null);
            return;
        }
        // Each branch pairs the expected card with a fixed opponent. It sets the next stat name
        // and the score, hides both until the animation ends, and advances turn. For example, turn
        // 3 with Maxwell plays Maxwell against Sehwag, sets the score row to 3 and 0, and moves to
        // turn 4.
        if (this.turn == 1 && selected.id == PlayerStatsHolder.playerChrisGayle.id) {
            PlayerStat playerStat = PlayerStatsHolder.playerRaina;
            showRoundResult(PlayerStatsHolder.playerChrisGayle, playerStat);
            this.statLabel.setText("Runs");
            this.turn++;
            this.cardStack.setScores(1, 0);
            this.cardStack.setVisible(false);
            this.statLabel.setVisible(false);
            this.instructionLabel.setText("Well Done!! Gayle beats the opponent card Raina. You get a point");
        } else if (this.turn == 2 && selected.id == PlayerStatsHolder.playerRohitSharma.id) {
            PlayerStat playerStat = PlayerStatsHolder.playerViratKohli;
            showRoundResult(PlayerStatsHolder.playerRohitSharma, playerStat);
            this.statLabel.setText("Strike Rate");
            this.instructionLabel.setText("Well Done!! Rohit Sharma beats the opponent card Kohli. You get a point");
            this.cardStack.setScores(2, 0);
            this.turn++;
            this.cardStack.setVisible(false);
            this.statLabel.setVisible(false);
        } else if (this.turn == 3 && selected.id == PlayerStatsHolder.playerGlennMaxwell.id) {
            PlayerStat playerStat = PlayerStatsHolder.playerVirenderSehwag;
            showRoundResult(PlayerStatsHolder.playerGlennMaxwell, playerStat);
            this.statLabel.setText("Fifties");
            this.cardStack.setScores(3, 0);
            this.instructionLabel.setText("Well Done!! Maxwell beats the opponent card Sehwag. You get a point");
            this.turn++;
            this.cardStack.setVisible(false);
            this.statLabel.setVisible(false);
        } else if (this.turn == 4 && selected.id == PlayerStatsHolder.playerDavidWarner.id) {
            PlayerStat playerStat = PlayerStatsHolder.playerShikharDhawan;
            showRoundResult(PlayerStatsHolder.playerDavidWarner, playerStat);
            this.statLabel.setText("You win!!");
            this.cardStack.setScores(4, 0);
            this.instructionLabel.setText("Well Done!! Warner beats the opponent card Dhawan. You get a point");
            this.turn++;
            this.cardStack.setVisible(false);
            this.statLabel.setVisible(false);
            // The last win also sets the action button visible; updateInstruction later relabels
            // it "Go to the Game".
            this.actionButton.setVisible(true);
        } else {
            // A wrong card, or any card from turn 5 on, only clears the selection and leaves turn
            // unchanged.
            this.hand.markSelected(null);
        }
    }

    @Override
    public void startCountdown() {

    }
}
