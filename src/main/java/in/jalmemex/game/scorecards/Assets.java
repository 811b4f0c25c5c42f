/*
 * Queues every texture, font, sound, skin and string bundle the game uses on a libgdx AssetManager
 * when constructed, and hands them back by the same keys once loading has finished. It also owns
 * the game's SocketManager, a lazily created GameSettings, and a lazily built Retrofit client
 * whose interceptor attaches the current user token to each HTTP request. The manager only loads
 * when its owner calls update() on the public assets field, so the getters are usable only after
 * loading completes. dispose() tears down the socket and the manager.
 */
package in.jalmemex.game.scorecards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import in.jalmemex.game.scorecards.data.GameSettings;
import in.jalmemex.game.scorecards.net.HttpUriUtil;
import in.jalmemex.game.scorecards.net.SocketManager;

import io.socket.client.Socket;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Encapsulates the assets of the game.
 * 
 */
public class Assets implements AssetErrorListener, Disposable {

    /**
     * Log tag passed to Gdx.app.error when an asset fails to load.
     */
    private static final String TAG = Assets.class.getName();
    /**
     * Manages the game's socket.
     */
    public final SocketManager socketManager;

    /**
     * Stays null until the first getRetrofit() call builds it; later calls reuse the same
     * instance.
     */
    private Retrofit retrofit;

    /**
     * Public so the game loop can call update(), getProgress() and isLoaded() on it; dispose()
     * sets it to null, after which every getter fails.
     */
    public AssetManager assets;
    private GameSettings settings;

    /**
     * Loading is queued before the socket manager is created, and getSettings() builds
     * GameSettings on demand for it. Of the calls here, only the SocketManager constructor can
     * raise the URISyntaxException.
     */
    public Assets(AssetManager assets) throws URISyntaxException {
        this.assets = assets;
        loadAssets(assets);
        socketManager = new SocketManager(getSettings());
    }

    private void loadAssets(AssetManager assets) {
        // With this listener registered, load failures are passed to error() and logged.
        assets.setErrorListener(this);
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The .ttf BitmapFont loader takes FreeTypeFontGenerator assets as dependencies, so the
        // generator loader is registered too, and both must be set before the .ttf loads below are
        // queued.
        assets.setLoader(FreeTypeFontGenerator.class,
                new FreeTypeFontGeneratorLoader(resolver));
        assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(
                resolver));

        assets.load("skins/uiskin/uiskin.json", Skin.class);

        assets.load("images/up_drawable_old.png", Texture.class);
        assets.load("images/btn_google_signin_dark_pressed_web.png",
                Texture.class);
        assets.load("images/btn_google_signin_dark_normal_web.png",
                Texture.class);

        assets.load("images/up_drawable.png", Texture.class);
        assets.load("images/checked.png", Texture.class);
        assets.load("images/trophy.png", Texture.class);
        assets.load("images/ic_error_red_24dp.png", Texture.class);
        assets.load("images/ic_settings_white_24dp.png", Texture.class);
        assets.load("images/ic_arrow_back_white_48dp.png", Texture.class);
        assets.load("images/ic_share_white_24dp.png", Texture.class);
        assets.load("images/tip.png", Texture.class);
        assets.load("images/game_background.jpg", Texture.class);

        FreeTypeFontLoaderParameter size15Params = new FreeTypeFontLoaderParameter();
        size15Params.fontFileName = "fonts/Roboto-Regular.ttf";
        // Pixel size is the base size times the screen density rounded to an int, e.g. density 1.5
        // rounds to 2, giving 32 here, 40 for medium and 24 for mini.
        size15Params.fontParameters.size = 16 * Math.round(Gdx.graphics.getDensity());
        // The key only selects the .ttf loader and names the asset; the font actually read is
        // fontFileName, so all three fonts share one file at different sizes.
        assets.load("size_small.ttf", BitmapFont.class, size15Params);
        FreeTypeFontLoaderParameter size17Params = new FreeTypeFontLoaderParameter();
        size17Params.fontFileName = "fonts/Roboto-Regular.ttf";
        size17Params.fontParameters.size = 20 * Math.round(Gdx.graphics.getDensity());
        assets.load("size_medium.ttf", BitmapFont.class, size17Params);
        FreeTypeFontLoaderParameter size12Params = new FreeTypeFontLoaderParameter();
        size12Params.fontFileName = "fonts/Roboto-Regular.ttf";
        size12Params.fontParameters.size = 12 * Math.round(Gdx.graphics.getDensity());
        assets.load("size_mini.ttf", BitmapFont.class, size12Params);

        // Load the sounds for the game.
        assets.load("sounds/sndDie.mp3", Sound.class);
        assets.load("sounds/win_sound.mp3", Sound.class);
        assets.load("sounds/sfx_your_turn.mp3", Sound.class);

        // Queued by base name; I18NBundle picks the locale-specific properties file for it.
        assets.load("i18n/GameStrings", I18NBundle.class);
    }

    /**
     * The auth token of the currently logged in user.
     */
    final String getAuthToken() {
        // Read from settings on each call, so each request sent through the interceptor carries
        // whatever token is stored at that moment.
        return getSettings().getUserToken();
    }

    /**
     * Returns the socket held by the socket manager.
     */
    public Socket getSocket() {
        return socketManager.socket;
    }

    /**
     * Like the other texture, font and sound getters, this looks the asset up by the exact key it
     * was queued with, and AssetManager.get throws if that asset is not loaded yet.
     */
    public Texture getUpDrawableOld() {
        return assets.get("images/up_drawable_old.png");
    }

    public Texture getUpDrawable() {
        return assets.get("images/up_drawable.png");
    }

    public Texture getChecked() {
        return assets.get("images/checked.png");
    }

    @Override
    public void dispose() {
        // Disconnecting first and then calling off() removes every listener, so no socket callback
        // runs against the disposed assets.
        socketManager.socket.disconnect();
        socketManager.socket.off();
        // Disposing the manager frees every asset it loaded, so textures and fonts fetched earlier
        // must no longer be used.
        assets.dispose();
        assets = null;
    }

    public Texture getTrophy() {
        return assets.get("images/trophy.png");
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // Only logs the failure, so a missing asset surfaces later when its getter is called.
        Gdx.app.error(TAG, "Couldn't load asset '" + asset.fileName + "'", throwable);
    }

    public Texture getArrowBack() {
        return assets.get("images/ic_arrow_back_white_48dp.png");
    }

    /**
     * Returns the retrofit instance whose client adds the user token to each
     * request.
     */
    public Retrofit getRetrofit() {
        // Built once and cached in the field.
        if (retrofit == null) {
            OkHttpClient httpClient
                    = new OkHttpClient.Builder().addInterceptor(createAuthInterceptor()).build();

            // Responses are parsed as JSON with Gson, and requests go to the base URL that
            // HttpUriUtil supplies.
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUriUtil.getApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns the interceptor that adds the user token to the header.
     */
    public Interceptor createAuthInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any value already set for these names, so every request ends
                // up with exactly one Authorization and one content-type header.
                Request newRequest = request.newBuilder()
                        .header("Authorization", "Bearer " + getAuthToken())
                        .header("content-type", "application/json")
                        .build();

                return chain.proceed(newRequest);
            }
        };
    }

    public GameSettings getSettings() {
        // Created on first use and reused afterwards, so the socket manager and the token lookups
        // share one GameSettings.
        if (settings == null)
            settings = new GameSettings();
        return settings;
    }

    public I18NBundle getStrings() {
        return assets.get("i18n/GameStrings", I18NBundle.class);
    }

    public BitmapFont getSmallFont() {
        return assets.get("size_small.ttf");
    }

    public BitmapFont getMediumFont() {
        return assets.get("size_medium.ttf");
    }

    public BitmapFont getMiniFont() {
        return assets.get("size_mini.ttf");
    }

    /**
     * Each call returns a new style, but every style shares the same small BitmapFont instance.
     */
    public LabelStyle createLabelStyle() {
        LabelStyle style = new LabelStyle();
        style.font = getSmallFont();
        style.fontColor = Color.WHITE;
        return style;
    }

    public Skin getSkin() {
        Skin skin = assets.get("skins/uiskin/uiskin.json", Skin.class);

        // The skin and its fonts are shared, so this changes the label font everywhere it is used;
        // setScale sets an absolute value, so repeated calls keep it at 2.
        skin.getFont("font-label").getData().setScale(2f, 2f);
        return skin;
    }

    public Texture getGoogleSignInNormal() {
        return assets.get("images/btn_google_signin_dark_normal_web.png");
    }

    public Texture getGoogleSignInPressed() {
        return assets.get("images/btn_google_signin_dark_pressed_web.png");
    }

    public Texture getErrorIcon() {
        return assets.get("images/ic_error_red_24dp.png");
    }

    public Texture getSettingsIcon() {
        return assets.get("images/ic_settings_white_24dp.png");
    }

    public Texture getShareIcon() {
        return assets.get("images/ic_share_white_24dp.png");
    }

    public Texture getTipIcon() {
        return assets.get("images/tip.png");
    }
}
