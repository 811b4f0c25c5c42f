package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;

/**
 * Base for every screen: holds the game, the screen's own stage and the shared assets. hide()
 * disposes, stage included, so a hidden screen is not expected to be shown again.
 */
public abstract class BaseScreen implements Screen {
    protected final ScorecardsGame game;
    protected final Stage stage;
    protected final Assets context;
    private boolean disposed;

    public BaseScreen(final ScorecardsGame game, final Stage stage, int adVisibility) {
        this.game = game;
        // Runs before any subclass constructor body, so the ad is already shown or hidden while the
        // subclass builds itself.
        this.game.signInView.setAdVisibility(adVisibility);
        this.stage = stage;
        this.context = game.getAssets();
        // The back key is caught so it reaches the keyUp handler installed in show().
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void dispose() {
        // leaveScreen disposes and the hide that follows disposes again; the stage goes once.
        if (!disposed)
            stage.dispose();
        disposed = true;
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // An exception from act or draw is reported through reportException and that frame ends, instead
        // of propagating out of render.
        try {
            stage.act(delta);
            stage.draw();
        }catch(Exception e){
            e.printStackTrace();
            this.game.signInView.reportException(e);
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    protected void leaveScreen() {
        dispose();
        game.showMainMenu();
    }

    @Override
    public void show() {
        // The stage gets each event first; the back handler only sees keys the stage leaves
        // unhandled.
        InputMultiplexer multiplexer = new InputMultiplexer(stage,
                new InputAdapter() {
                    @Override
                    public boolean keyUp(int k) {
                        // Escape/back leaves the screen, or exits the app from the main menu and loading screens
                        if (k == Input.Keys.ESCAPE || k == Input.Keys.BACK) {
                            // Exact class match, so a subclass of either screen would leave rather
                            // than exit.
                            if (game.getScreen().getClass() != MainMenuScreen.class && game.getScreen().getClass() != LoadingScreen.class) {
                                leaveScreen();
                            } else {
                                Gdx.app.exit();
                            }
                        }
                        return false;
                    }
                }
        );
        Gdx.input.setInputProcessor(multiplexer);
    }
}
