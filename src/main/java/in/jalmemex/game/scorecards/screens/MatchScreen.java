/*
 * Hosts a match. The constructor wires a StageRenderer over this screen's stage, a GameHud that
 * draws through it, and a MatchPresenter for the arena, links the HUD and presenter both ways, and
 * starts the match. While the screen is shown or resumed it listens on the game's event relay, and
 * a ShowStartScreenEvent makes it clean up the turn on the render thread. pause and dispose drop
 * that subscription. dispose also stops the turn before the base class frees the stage.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.EventRelay;
import in.jalmemex.game.scorecards.d.MatchPresenter;
import in.jalmemex.game.scorecards.d.StageRenderer;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.events.ShowStartScreenEvent;
import in.jalmemex.game.scorecards.hud.GameHud;
import in.jalmemex.game.scorecards.net.rest_responses.WaitingArenaCreateResponse;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MatchScreen extends BaseScreen {

    private final EventRelay eventRelay;
    /**
     * Created by subscribe and replaced on every show or resume. It stays null until the first
     * show.
     */
    private CompositeSubscription subscription;
    private final StageRenderer sceneController;
    private final GameHud presenter;
    final MatchPresenter matchModel;


    public MatchScreen(ScorecardsGame game, int arenaId) {
        super(
            game,
            new Stage(new ScreenViewport()),
            AppConstants.AD_GONE
        );
        this.eventRelay = game.getEventRelay();
        this.sceneController = new StageRenderer(stage, context);
        this.presenter = new GameHud(sceneController, game);
        // The presenter and the HUD are linked both ways before startMatch runs, so both links
        // already exist during the first call.
        this.matchModel = new MatchPresenter(arenaId);
        presenter.setController(matchModel);
        matchModel.setView(presenter);
        matchModel.startMatch();
    }

    /**
     * game.setScreen hides the current screen and shows this one. BaseScreen.hide disposes the old
     * screen, and show here starts the event subscription.
     */
    public static void open(ScorecardsGame game, int arenaId) {
        game.setScreen(create(game, arenaId));
    }

    public static MatchScreen create(ScorecardsGame game, int arenaId) {
        return new MatchScreen(game, arenaId);
    }

    /**
     * Unsubscribes any earlier subscription before making a new one, so a resume that follows a
     * show never leaves two listeners on the relay.
     */
    private void subscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = new CompositeSubscription();

        // Only the ShowStartScreenEvent type reacts. Any other object from the relay is ignored.
        subscription.add(eventRelay.getEvents()
            .subscribe(new Action1<Object>() {
                @Override
                public void call(final Object event) {
                    // Only ShowStartScreenEvents act; cleanupTurn is posted to the render
                    // thread.
                    if (event instanceof ShowStartScreenEvent) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                matchModel.cleanupTurn();
                            }
                        });
                    }
                }
            })
        );
    }

    @Override
    protected void leaveScreen() {
        super.leaveScreen();
    }

    /**
     * Passes the server's match data and the opponent to the presenter's controller.
     * OpponentSearchScreen calls this before it sets this screen.
     */
    public void setMatchData(WaitingArenaCreateResponse matchResponse, User opponent) {
        matchModel.controller.onMatchCreated(matchResponse, opponent);
    }

    /**
     * Stops the turn and drops the relay subscription before the base class frees the stage.
     */
    @Override
    public void dispose() {
        matchModel.stopTurn();
        subscription.unsubscribe();
        super.dispose();
    }

    @Override
    public void pause() {
        super.pause();
        // Stops relay events while paused. resume calls subscribe, which replaces this
        // unsubscribed composite with a new one.
        subscription.unsubscribe();
    }

    @Override
    public void render(float delta) {
        // The base stage is acted and drawn first, then sceneController renders, so its output is
        // drawn after the base stage in each frame.
        super.render(delta);
        sceneController.render(delta);
    }

    @Override
    public void resume() {
        super.resume();
        subscribe();
    }

    @Override
    public void show() {
        super.show();
        subscribe();
    }
}
