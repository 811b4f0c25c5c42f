/*
 * Runs matchmaking for an arena. For a direct-match arena the constructor opens MatchScreen at
 * once. For an online arena it shows the player's card and an empty opponent card, registers the
 * socket handlers for "minit", "mstart" and "opponentProfile", and starts a search loop:
 * pingOpponent asks the socket manager for an opponent and then schedules itself again every 3 s,
 * changing the tip every 10 s and giving up after 60 s. "minit" is answered with "mack". The match
 * starts once both the "mstart" data and the opponent profile have arrived, in either order.
 * Pause, hide and dispose stop the loop and the handlers.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import io.socket.emitter.Emitter;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.core.UiHelper;
import in.jalmemex.game.scorecards.d.ChallengeRules;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.styles.TextButtonStyles;
import in.jalmemex.game.scorecards.net.rest_responses.WaitingArenaCreateResponse;
import in.jalmemex.game.scorecards.widgets.UserCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpponentSearchScreen extends BaseScreen {

    private static final String TAG = OpponentSearchScreen.class.getName();
    /**
     * Time of construction. It is the base for the 60 s give-up in scheduleSearchTick and the 20 s
     * threshold in isPingDue.
     */
    private final long startTime;
    /**
     * The pending 3 s retry. It is cancelled before a new one is scheduled, so at most one retry
     * is waiting from this field.
     */
    private Timer.Task retryTask;

    final int arenaId;
    User opponent = null;
    UserCard opponentCard;
    private UserCard selfCard;
    /**
     * Set when "minit" arrives. While opponentFound is true, pingOpponent sends no pings until
     * UiHelper.hasTimedOut(opponentFoundTime, 10000L) returns true, which clears the flag.
     */
    long opponentFoundTime;
    boolean opponentFound = false;
    int searchAttempts = 0;
    /**
     * Filled by the "mstart" handler. It is reset to null if the payload fails to parse, so
     * startMatch will not go ahead with partial data.
     */
    WaitingArenaCreateResponse matchResponse = null;
    private long lastTipTime;
    private Label tipLabel;

    public OpponentSearchScreen(ScorecardsGame scorecardsGame, int arenaId) {

        super(
            scorecardsGame,
            new Stage(new ScreenViewport()),
            AppConstants.AD_GONE
        );
        this.arenaId = arenaId;
        this.startTime = System.currentTimeMillis();

        // On a direct match, game.setScreen runs inside this constructor. None of the cards,
        // handlers or search loop are set up for that arena.
        if (ChallengeRules.isDirectMatch(arenaId)) {
            MatchScreen.open(game, arenaId);
        } else if (ChallengeRules.isOnlineMatch(arenaId)) {
            this.opponentCard = new UserCard(context.getSkin());
            this.selfCard = new UserCard(context.getSkin());
            // The player's own card is built from the stored settings, not from a server response.
            selfCard.setUser(buildSelfUser());
            registerListeners();
            buildUi();
        }
    }

    private User buildSelfUser() {
        User user = new User();
        user.userName = context.getSettings().userName();
        user.trophies = context.getSettings().getTrophies();
        return user;
    }


    /**
     * Registers all three handshake handlers. It is called from the constructor and again from
     * resume, after pause has removed them.
     */
    private void registerListeners() {
        context.getSocket().on("minit", new Emitter.Listener() {

            @Override
            public void call(Object... objects) {
                // Repeated "minit" events are ignored until pingOpponent clears the flag after its
                // 10 s timeout. Only the first event is acknowledged.
                if(opponentFound) return;
                opponentFound = true;
                opponentFoundTime = System.currentTimeMillis();

                JSONObject opponentId = (JSONObject) objects[0];
                // Sends the received payload back unchanged as "mack".
                context.getSocket().emit("mack", opponentId);
            }

        });
        context.socketManager.socket.on("mstart", new Emitter.Listener() {


            @Override
            public void call(Object... objects) {

                JSONObject opponentId = (JSONObject) objects[0];
                matchResponse = new WaitingArenaCreateResponse();

                // Any missing key throws JSONException. The message is then only logged, the
                // partial response is dropped, and no match starts.
                try {
                    matchResponse.opponentUserId = opponentId.getString("opponentUserId");
                    matchResponse.firstStatTypeId = opponentId.getInt("m1");
                    matchResponse.moveNumber = opponentId.getInt("mNo");
                    matchResponse.matchId = opponentId.getString("mid");
                    // Each element of "ps" becomes a PlayerStat, and each element of "sc" is added
                    // as an int in array order.
                    matchResponse.selfPlayerStatList = new ArrayList<PlayerStat>();
                    JSONArray playerStatsArray = opponentId.getJSONArray("ps");
                    int len = playerStatsArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = playerStatsArray.getJSONObject(i);
                        PlayerStat playerStat = new PlayerStat(object);
                        matchResponse.selfPlayerStatList.add(playerStat);
                    }
                    matchResponse.statComboList = new ArrayList<Integer>();
                    JSONArray statComboArray = opponentId.getJSONArray("sc");
                    len = statComboArray.length();
                    for (int i = 0; i < len; i++) {
                        matchResponse.statComboList.add(statComboArray.getInt(i));
                    }
                    matchResponse.opponentBetTrophies = opponentId.getInt("opponentBetTrophies");
                    matchResponse.selfBetTrophies = opponentId.getInt("selfBetTrophies");
                    // startMatch returns at once if the opponent profile has not arrived yet. In
                    // that case the "opponentProfile" handler starts the match later.
                    startMatch();
                    context.getSocket().off("minit");
                } catch (JSONException e) {
                    e.printStackTrace();
                    matchResponse = null;
                }
            }

        });
        // Stores the opponent and tries to start. Whichever of this event or "mstart" arrives
        // second is the one that starts the match.
        context.getSocket().on("opponentProfile", new Emitter.Listener() {

            @Override
            public void call(Object... objects) {
                JSONObject opponentJson = (JSONObject) objects[0];
                opponent = new User(opponentJson);
                startMatch();
            }


        });
    }

    /**
     * Goes ahead only once both matchResponse and opponent are set.
     */
    final void startMatch() {
        if (matchResponse == null || opponent == null) return;

        float sound = context.getSettings().getSoundVolume();
        // A volume of 0.01 or less counts as muted and plays nothing. For example, 0.5 plays the
        // win sound at half volume.
        if (sound > 0.01) {
            context.assets.get("sounds/win_sound.mp3", Sound.class).play(sound);
        }
        // The handlers are removed before the transition, so later socket events cannot change
        // matchResponse or opponent.
        unregisterListeners();

        // Runs on the render thread. The opponent card slides 24 dp right over 1 s and back over 1
        // s, and then the RunnableAction switches to MatchScreen. Continuous rendering stays on
        // only while this animation runs.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                opponentCard.setUser(opponent);
                Gdx.graphics.setContinuousRendering(true);
                RunnableAction task = new RunnableAction() {
                    @Override
                    public void run() {
                        MatchScreen matchScreen = MatchScreen.create(game, arenaId);
                        matchScreen.setMatchData(matchResponse, opponent);
                        game.setScreen(matchScreen);
                        Gdx.graphics.setContinuousRendering(false);
                        // game.setScreen has already hidden this screen, and hide disposes it.
                        // This call goes through the same path again: BaseScreen's flag frees the
                        // stage only once, and stopSearch finds retryTask null.
                        dispose();
                    }
                };
                opponentCard.addAction(Actions.sequence(
                    Actions.moveBy(DensityUtil.dpToPixels(24), 0, 1),
                    Actions.moveBy(DensityUtil.dpToPixels(-24), 0, 1),
                    task
                ));

            }
        });

    }

    /**
     * off(event) removes every listener registered under each of these names on the socket.
     */
    private void unregisterListeners() {
        context.getSocket().off("minit");
        context.getSocket().off("mstart");
        context.getSocket().off("opponentProfile");
    }

    /**
     * Clears the stage and builds the menu button row, the heading, both cards and a wrapped tip.
     * Its last step, pingOpponent, starts the search loop.
     */
    private void buildUi() {
        stage.clear();
        Table table = new Table();
        table.setFillParent(true);
        stage.addActor(table);

        // Sets the font colour on the style returned by TextButtonStyles.textButtonStyle.
        TextButtonStyles.textButtonStyle(context).fontColor = Color.BLACK;

        final Button button = UiHelper.createMenuButton();
        button.padLeft(10f);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                leaveScreen();
            }
        });
        table.add(button).left().height(DensityUtil.dpToPixels(UiHelper.getButtonSize())).width(DensityUtil.dpToPixels(UiHelper.getButtonSize()));
        table.row();

        Table upTable = new Table();
        table.add(upTable).expand();

        upTable.add(new Label(context.getStrings().get("searchingOpponentStr"), LabelStyles.labelStyle(context, Color.WHITE)));
        upTable.row();
        upTable.add(selfCard);
        upTable.add(opponentCard);

        upTable.row();
        this.tipLabel = new Label(
            "Tip: " + randomTip(),
            LabelStyles.labelStyle(context, Color.WHITE)
        );
        lastTipTime = System.currentTimeMillis();
        tipLabel.setWrap(true);
        upTable.add(tipLabel).fillX().padTop(DensityUtil.dpToPixels(50));

        pingOpponent();
    }

    /**
     * Each tick runs from pingOpponent. The timer calls pingOpponent again 3 s later. Ticks fall
     * at about 0, 3, 6, 9 and 12 s from buildUi, so the first tip change happens on the 12 s tick.
     * The search ends on the first tick more than 60 s after construction.
     */
    private void scheduleSearchTick() {
        if (System.currentTimeMillis() > startTime + 60000) {
            // Stops the search without scheduling another tick, which ends the loop. The screen
            // itself stays open.
            game.signInView.showMessage("Unable to find an opponent. Try again later.");
            stopSearch();
            return;
        }
        if (System.currentTimeMillis() > lastTipTime + 10000) {
            tipLabel.setText("Tip: " + randomTip());
            lastTipTime = System.currentTimeMillis();
        }
        if (retryTask != null)
            retryTask.cancel();
        this.retryTask = Timer.schedule(
            createRetryTask(),
            3f
        );
    }

    private Timer.Task createRetryTask() {
        return new Timer.Task() {
            @Override
            public void run() {
                pingOpponent();
            }
        };
    }

    /**
     * Cancels the pending retry, tells the socket manager to stop the online search and removes
     * the handlers. It can run several times in a row, because hide calls it both through dispose
     * and directly.
     */
    private void stopSearch() {
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
        }
        context.socketManager.stopOnlineSearch();
        unregisterListeners();
    }

    /**
     * Ticks keep being scheduled even while opponentFound is true, so the 60 s give-up still
     * applies while the screen waits for "mstart".
     */
    final void pingOpponent() {
        if (opponentFound && UiHelper.hasTimedOut(opponentFoundTime, 10000L)) {
            opponentFound = false;
            opponentFoundTime = 0;
        }
        if (!opponentFound) {
            context.socketManager.pingForOnlineOpponent(isPingDue(), context.getSettings());
        }
        scheduleSearchTick();
    }

    /**
     * Returns false for the first 20 s after construction and true from then on. For example, it
     * is false at 15 s and true at 21 s.
     */
    private boolean isPingDue() {
        if (System.currentTimeMillis() < startTime + 20000)
            return false;
        return true;
    }

    private boolean isSignedIn() {
        return context.getSettings().isUserSignedIn();
    }

    /**
     * Builds the list again on each call and picks one entry with uniform odds, so the same tip
     * can appear twice in a row.
     */
    public String randomTip() {
        List<String> tips = new ArrayList<String>();
        tips.add("Each player gets 1 platinum card, 3 gold cards and 3 silver cards");
        tips.add("Click on the tips button on bottom right in the Menu page for Tips and Tricks");
        tips.add("It's important to know when to sacrifice a card and when to drop a good card");
        tips.add("Overall stats till IPL 8 are considered");
        tips.add("One wrong move ruins well devised plans");
        tips.add("Mastering the players stats is the first step towards winning the game");
        tips.add("Be creative and unpredictable. It becomes easy for the opponent if you are predictable");
        tips.add("Avoid inappropriate use of cards. Gambhir is good in Fifties but weak in Sixes.");
        tips.add("Players strong in multiple stats are handy. Rohit Sharma is good in Runs, Sixes & Fifties");
        tips.add("Avoid the rookie mistake of simply dropping the best card for the given stat");
        tips.add("Once you reach higher trophies, more stats will be made available");
        tips.add("Once you reach higher trophies, 9 card game is unlocked");
        tips.add("Trophies you gain from a multiplayer game depends on opponents trophies.");
        return tips.get(new Random().nextInt(tips.size()));
    }

    @Override
    public void dispose() {
        stopSearch();
        super.dispose();
    }

    @Override
    public void hide() {
        super.hide();
        // super.hide calls the overridden dispose, which has already stopped the search. This
        // second call finds retryTask already null.
        stopSearch();
    }

    @Override
    public void pause() {
        super.pause();
        // A paused screen does no searching and listens to no handshake events. resume restores
        // both only for a signed-in user.
        stopSearch();
    }


    @Override
    public void resume() {
        super.resume();
        // Pause stops the search and its listeners; resume restarts both only for a signed-in user.
        if (isSignedIn()) {
            registerListeners();
            // If more than 60 s have passed since construction, the first tick shows the failure
            // message and stops the search again.
            pingOpponent();
        }
    }
}
