/*
 * Builds and runs the in-match screen. It shows a menu button, a round history (two name columns
 * around a category column), a summary row, a status line and a countdown bar. After setupRound it
 * adds a played-card row above three scrolling rows of the player's cards. Several callbacks hand
 * control back to the MatchControl given to setController once their update or animation ends:
 * setupRound calls beginTurn, showStatus calls startCountdown, removePlayer calls onOpponentTurn
 * and playRound calls scoreRound. showResult either shows the outcome or finishes the round, so
 * the controller must be set before these callbacks arrive.
 */
package in.jalmemex.game.scorecards.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.widgets.PlayerStatButton;
import in.jalmemex.game.scorecards.widgets.ScoreColumn;
import in.jalmemex.game.scorecards.widgets.ScoreRow;
import in.jalmemex.game.scorecards.widgets.TrophyCount;
import in.jalmemex.game.scorecards.d.MatchControl;
import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.d.TableHost;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.core.UiHelper;

import java.util.List;

public class GameHud implements GameCallback {
        private static final String className = GameHud.class.getName();
        ScoreColumn leftColumn;
        ScoreColumn rightColumn;
        /**
         * Null until setController. Every path that reaches it, including the delayed animation
         * runnables, uses it without a null check.
         */
        MatchControl controller;
        private Table root;
        private Table scoreRow;
        private Label statusLabel;
        private ScoreRow summary;
        private VerticalGroup roundLabels;
        /**
         * The full card list from setupRound. It is passed to each opponent card built in
         * playRound, so that card is built from the same list as the player's cards.
         */
        private List<Integer> slots;
        /**
         * The player's card from the latest playRound. When showResult gets a code that is not a
         * final outcome, it hands this card to dismissCard.
         */
        private PlayerStatButton lastCard;

        private ProgressBar timerBar;

        private final float spacing = 4f;
        private final float fadeTime = 0.5f;
        private final float fadeInTime = 0.25f;

        final TableHost host;
        final ScorecardsGame screen;
        final Assets context;
        final ScorePanels scorePanels;
        final HorizontalGroup winnerRow;

        public GameHud(TableHost host, ScorecardsGame screen){
            this.host = host;
            this.screen = screen;
            this.context = screen.getAssets();
            scorePanels = new ScorePanels();
            winnerRow = new HorizontalGroup();
            // The layout must exist before attach, which hands the finished root table to the
            // host.
            buildLayout();
            attach();
        }

        private void buildLayout(){
            this.root = new Table();
            root.setTransform(true);
            buildHeader();


        scoreRow = new Table();
        root.add(scoreRow).fillX();

        root.row();
        statusLabel = new Label("Game yet to begin", LabelStyles.labelStyle(context, Color.WHITE, context.getMediumFont()));

        summary = new ScoreRow(context);
        root.add(summary).fillX();
        root.row();
        root.add(statusLabel);
        root.row();
        // Range 0 to 15 in steps of 1; showCountdown feeds it whole seconds.
        timerBar = new ProgressBar(0, 15, 1, false, context.getSkin());
        root.add(timerBar);
        root.row();
        root.setTransform(false);
        leftColumn = new ScoreColumn(1, context);
        leftColumn.left();

        roundLabels = new VerticalGroup();
        // The left name column, the category column and the right name column share one row. The
        // middle one expands, which pushes the name columns to the edges, each padded by spacing
        // converted from dp.
        scoreRow.add(leftColumn).left().padLeft(DensityUtil.dpToPixels(spacing));
        scoreRow.add(roundLabels).expand();

        rightColumn = new ScoreColumn(2, context);
        rightColumn.right();
        scoreRow.add(rightColumn).right().padRight(DensityUtil.dpToPixels(spacing));
    }

    /**
     * Ends a round that did not finish the match. It takes the card off the root, lets the player
     * pick again and tells the controller the round is over.
     */
    private void dismissCard(PlayerStatButton card) {
        root.removeActor(card);
        scorePanels.setCardsTouchable(true);
        controller.finishRound();
    }

    private void buildHeader() {
            root.add(UiHelper.createMenuButton()).pad(DensityUtil.dpToPixels(2))
                    .left()
                    .width(DensityUtil.dpToPixels(UiHelper.getButtonSize()))
                    .height(DensityUtil.dpToPixels(UiHelper.getButtonSize()));

            root.row();
        }


        /**
         * Appends one line to the round history: the category text in the middle column and each
         * player's name in its own column, tinted by the winner. With no second player, only the
         * category and the left name are added, so the right column holds one entry fewer.
         */
        final void showRoundCards(PlayerStat p1Stat, PlayerStat p2Stat, int cat, int winner) {
            // Both names start in the same neutral colour. Only a winner code of 6 (left) or 7
            // (right) changes them, so any other code leaves both untinted.
            final Color p1Color = new Color(0xf5f5f5ff);
            Color p2Color = new Color(0xf5f5f5ff);
            // Clearing first removes the category marking that showStatus put on every card.
            scorePanels.clearHighlights();
            // the round winner's name is tinted green, the loser's red
            if (winner == 6) {
                p1Color.set(0xc8e6c9ff);
                p2Color.set(0xffcdd2ff);
            } else if (winner == 7) {
                p2Color.set(0xc8e6c9ff);
                p1Color.set(0xffcdd2ff);
            }
            winnerRow.clear();

            roundLabels.addActor(new Label(PlayerStat.getStatDisplayText(cat), LabelStyles.labelStyle(context, Color.WHITE, context.getMiniFont())));

             leftColumn.addActor(new Label(p1Stat.displayName(), LabelStyles.labelStyle(context, p1Color, context.getMiniFont())));
             if (p2Stat != null)
                 rightColumn.addActor(new Label(p2Stat.displayName(), LabelStyles.labelStyle(context, p2Color, context.getMiniFont())));
        }

        private void attach() {
            root.setFillParent(true);
            host.addTable(root);
        }

    @Override
    public void showStatus(int status) {
        timerBar.setDisabled(false);
        statusLabel.setText(PlayerStat.getStatText(status));
        scorePanels.setHighlight(status);
        scorePanels.setCardsTouchable(true);
        controller.startCountdown();
    }

    @Override
    public void showResult(int p1Score, int p2Score, int result) {
        summary.setScores(p1Score, p2Score);
        if (MatchState.isResultCode(result)) {
            showOutcome(result);
        } else {
            dismissCard(lastCard);
        }
    }

    @Override
    public void showCountdown(long ms) {
        // Rounded to the nearest second: 2999 ms gives 3.
        int seconds = Math.round(ms / 1000f);
        timerBar.setValue(seconds);
        // From three seconds down, including zero or below, each tick replaces the played-card row
        // with a text warning; e.g. 2400 ms rounds to 2 and shows Selecting Card in 2.
        if (seconds <= 3){
            winnerRow.clear();
            winnerRow.addActor(new Label("Selecting Card in " + seconds, LabelStyles.labelStyle(context, Color.WHITE, context.getMediumFont())));
        }

    }

    /**
     * The same controller goes to the panels so that card taps reach it. Set it before setupRound.
     */
    public void setController(MatchControl controller) {
        this.controller = controller;
        scorePanels.setController(controller);
    }

    @Override
    public void addPlayer(PlayerStat p1Stat) {
        scorePanels.markSelected(p1Stat);
    }

    @Override
    public void playRound(final PlayerStat p1Stat, final PlayerStat p2Stat,
                          final int cat, final int winner) {
        // Cards stay locked during the animation; showStatus or dismissCard unlocks them again.
        scorePanels.setCardsTouchable(false);
        final PlayerStatButton p1Card = scorePanels.cardAt(p1Stat.id);

        // Drops any actions left on the card, such as those removePlayer added, so only the
        // sequences below run on it.
        p1Card.clearActions();

        winnerRow.clear();
        lastCard = p1Card;
        // Adding the card to winnerRow takes it out of its scroll row, because a scene2d actor has
        // only one parent.
        winnerRow.addActor(p1Card);
        if (p2Stat != null) {
            PlayerStatButton p2Card = new PlayerStatButton(p2Stat, context, slots);
            p2Card.highlightStat(cat);
            winnerRow.addActor(p2Card);

            // Each card gets two sequences with the same 4 s delay, so the 0.5 s move and the 0.5
            // s fade (fadeTime) run together. The opponent card moves toward (screen width, screen
            // height).
            p2Card.addAction(Actions.sequence(
                            Actions.delay(4f),
                            Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.5f))
            );
            p2Card.addAction(Actions.sequence(
                            Actions.delay(4f),
                            Actions.fadeOut(fadeTime))

            );
        }
        p1Card.addAction(Actions.sequence(
                        Actions.delay(4f),
                        Actions.moveTo(0, Gdx.graphics.getHeight(), 0.5f))
        );
        // Only the player's card carries the follow-up step. It therefore runs once, about 4.5 s
        // after playRound, whether or not there is an opponent card.
        p1Card.addAction(Actions.sequence(
                        Actions.delay(4f),
                        Actions.fadeOut(fadeTime),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                showRoundCards(p1Stat, p2Stat, cat, winner);
                                controller.scoreRound();
                                // Rendering goes back to on-demand after the animation.
                                // removePlayer is what switches continuous rendering on for its
                                // fades.
                                Gdx.graphics.setContinuousRendering(false);
                            }
                        })

        );
    }

    @Override
    public void showBets(String p1Name, String p2Name, int p1BetTrophies, int p2BetTrophies, int p1Trophies, int p2Trophies) {
        User user1 = new User();
        user1.userName = p1Name;
        user1.trophies = p1Trophies;
        user1.betTrophies = p1BetTrophies;
        User user2 = new User();
        user2.userName = p2Name;
        user2.trophies = p2Trophies;
        user2.betTrophies = p2BetTrophies;

        summary.setUsers(user1, user2);
    }

    @Override
    public void setupRound(List<PlayerStat> playerStats, List<Integer> allCards) {
        this.slots = allCards;

        for (PlayerStat p : playerStats)
            scorePanels.addCard(p, context, allCards);
        root.add(winnerRow).expand();
        root.row();
        root.add(scorePanels.bottomScroll);
        root.row();
        root.add(scorePanels.middleScroll);
        root.row();
        root.add(scorePanels.topScroll);
        root.row();
        controller.beginTurn();
    }

    /**
     * Result 6 shows the win text, 7 the loss text, and any other value the tie text. A win or
     * loss adds the trophy line only when showBets has given the summary a right-hand user.
     */
    public void showOutcome(int result) {
        winnerRow.clear();
        if (result == 6) {
            statusLabel.setText(context.getStrings().get("youWin"));
            if (summary.rightUser != null && summary.rightUser.user != null) {
                winnerRow.addActor(new Label("You won ", LabelStyles.labelStyle(context, Color.WHITE)));
                winnerRow.addActor(new TrophyCount(summary.rightUser.user.betTrophies));
            }
        } else if (result == 7) {
            statusLabel.setText(context.getStrings().get("youLose"));
            if (summary.rightUser != null && summary.rightUser.user != null) {
                winnerRow.addActor(new Label("You lost ", LabelStyles.labelStyle(context, Color.WHITE)));
                winnerRow.addActor(new TrophyCount(summary.leftUser.user.betTrophies));
            }
        } else {
            statusLabel.setText(context.getStrings().get("tie"));
        }
    }

    @Override
    public void removePlayer(PlayerStat playerStat) {
        scorePanels.setCardsTouchable(false);
        winnerRow.clear();
        PlayerStatButton p1Card = scorePanels.cardAt(playerStat.id);
        p1Card.deselect();
        // Continuous rendering keeps the fades drawing; the last step of playRound turns it off
        // again.
        Gdx.graphics.setContinuousRendering(true);
        p1Card.addAction(Actions.sequence(
                        Actions.fadeOut(fadeInTime),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                winnerRow.addActor(p1Card);
                                p1Card.addAction(Actions.sequence(
                                        Actions.fadeIn(fadeInTime),
                                        new RunnableAction() {
                                            @Override
                                            public void run() {

                                                controller.onOpponentTurn();
                                            }
                                        }
                                ));
                            }
                        }

                )
        );
    }
}
