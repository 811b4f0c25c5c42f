/*
 * Runs the libgdx game: create() builds the sprite batch, a tiled background texture loaded
 * directly from file, and an AssetManager wrapped by Assets, which queues all loading. Each
 * render() draws the background, advances the asset manager, and shows a LoadingScreen with
 * progress while loading is unfinished. Once loading completes and the loading screen is current,
 * it moves to the welcome screen or the main menu depending on a settings flag. Screens read
 * shared state through getAssets(), batch and getEventRelay().
 */
package in.jalmemex.game.scorecards;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;

import in.jalmemex.game.scorecards.core.EventRelay;
import in.jalmemex.game.scorecards.core.SignInView;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.screens.LoadingScreen;
import in.jalmemex.game.scorecards.screens.MainMenuScreen;
import in.jalmemex.game.scorecards.screens.WelcomeScreen;

import java.net.URISyntaxException;

/**
 * The main game class.
 * The libgdx framework calls create() when the application is started.
 * 
 */
public class ScorecardsGame extends Game {
    public SpriteBatch batch;
    Assets loadedAssets;
    private TiledDrawable background;
    private EventRelay eventRelay = null;


    public ScorecardsGame(final SignInView signInView) {
        this.signInView = signInView;
    }

    public EventRelay getEventRelay() {
        // Created on first request and shared by every caller afterwards.
        if (eventRelay == null)
            eventRelay = new EventRelay();
        return eventRelay;
    }

    public void onReady() {

    }


    public Assets getAssets() {
        return loadedAssets;
    }

    @Override
    public void create() {
        Gdx.app.setLogLevel(AppConstants.LOG_LEVEL);

        batch = new SpriteBatch();
        // Loaded outside the asset manager, so dispose() has to free this texture itself.
        background = new TiledDrawable(
                new TextureRegion(new Texture(Gdx.files.internal("images/bg.jpg"))));

        AssetManager manager = new AssetManager();
        // Registers the manager with Texture so managed textures can be reloaded through it after
        // a graphics context loss.
        Texture.setAssetManager(manager);

        try {
            loadedAssets = new Assets(manager);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    public void showNextScreen() {
        // The welcome screen is shown until the settings record that its help has been completed.
        if (loadedAssets.getSettings().isWelcomeHelpDone())
            showMainMenu();
        else
            setScreen(new WelcomeScreen(this));
    }

    public final SignInView signInView;

    @Override
    public void dispose() {
        loadedAssets.dispose();
        batch.dispose();
        background.getRegion().getTexture().dispose();
    }

    public void updateMusic() {
        // Copies the stored volume into a static constant shared with the rest of the game.
        AppConstants.MASTER_VOLUME = loadedAssets.getSettings().getMusicVolume();
    }

    public void showMainMenu() {
        setScreen(new MainMenuScreen(this));
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(.2f, .2f, .2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        background.draw(batch, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();

        // Loading counts as finished only when update() reports that the whole queue is done and
        // the medium font and skin are confirmed loaded; the screen then advances only from a
        // LoadingScreen, so later screens stay put.
        if (loadedAssets.assets.update()
                && loadedAssets.assets.isLoaded("size_medium.ttf")
                && loadedAssets.assets.isLoaded(
                "skins/uiskin/uiskin.json")) {
            if (getScreen().getClass() == LoadingScreen.class)
                showNextScreen();
        } else if (getScreen() == null || getScreen().getClass() != LoadingScreen.class) {
            setScreen(new LoadingScreen(this));
        } else {
            LoadingScreen screen = (LoadingScreen) getScreen();
            // getProgress() runs from 0 to 1, so 0.456 becomes 45 percent after truncation.
            screen.setProgress(
                    (int) (100 * loadedAssets.assets.getProgress()));
        }
        // Renders the current screen on top of the background drawn above.
        super.render();
    }
}
