/*
 * Shows the main menu: a greeting with the player's name or "Guest", a trophy count, game mode,
 * multiplayer and challenges buttons, and a bottom row of sign-in, share, play, tips, sound and
 * music controls. Every widget lives in one full-screen table that buildLayout fills and refresh
 * clears and fills again. Clicks lead through openMatch, game.setScreen or the sign-in view, and
 * the sound and music toggles write volumes to settings. A relay subscription drives the rebuilds;
 * it is renewed on show and resume and dropped on pause and dispose.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import reactive.listeners.EventListener2;
import disposable.CompositeDisposable;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.core.EventRelay;
import in.jalmemex.game.scorecards.d.ChallengeRules;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.events.ShowStartScreenEvent;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.widgets.FontButton;
import in.jalmemex.game.scorecards.widgets.GameModeButton;
import in.jalmemex.game.scorecards.widgets.Theme;
import in.jalmemex.game.scorecards.widgets.TrophyCount;

/**
 * Main menu screen. It renders only on request, and it rebuilds its whole layout whenever a
 * ShowStartScreenEvent arrives on the relay.
 */
public class MainMenuScreen extends BaseScreen {
    /**
     * Tag for the debug log line written during buildLayout.
     */
    private static final String logTag = MainMenuScreen.class.getName();
    private final Skin skin;
    /**
     * The single root table. buildLayout only appends to it and refresh empties it first, so
     * calling buildLayout on its own a second time would duplicate every widget.
     */
    private final Table table;
    private final EventRelay eventBus;
    /**
     * Null until the first show or resume.
     */
    private CompositeDisposable subscription;

    public MainMenuScreen(final ScorecardsGame game) {
        super(game, new Stage(new ScreenViewport()), AppConstants.AD_VISIBLE);

        this.skin = context.getSkin();

        this.table = new Table();
        this.table.setFillParent(true);
        stage.addActor(table);

        eventBus = game.getEventRelay();

        // The layout is built once here; later rebuilds go through refresh.
        buildLayout();

        // render only on request, starting with one frame now.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
    }

    /**
     * Chooses where a mode leads. A mode that ChallengeRules reports as unlocked opens its match
     * at once. Otherwise a player without an account goes through CreateAccountScreen first, whose
     * onReady then opens opponent search. A signed-in player goes straight to opponent search. For
     * example, the multiplayer button passes 4; if that mode is locked and the player is a guest,
     * the second branch runs.
     */
    final void openMatch(int type) {

        if (ChallengeRules.isUnlocked(type)) {
            MatchScreen.open(game, type);
            return;
        }

        if (!context.getSettings().isUserSignedIn()) {
            game.setScreen(new CreateAccountScreen(game, matchStarter(type)));
            return;
        }

        game.setScreen(new OpponentSearchScreen(game, type));
    }

    //region overrides
    @Override public void dispose() { stage.dispose(); subscription.dispose(); }

    @Override public void hide() {
        super.hide();

        // Clears the global input processor so that no input reaches this screen once it is
        // hidden.
        Gdx.input.setInputProcessor(null);
    }

    @Override public void pause() {
        super.pause();

        // The listener is dropped while paused; resume creates a new one.
        subscription.dispose();
    }

    @Override public void render(float delta) {
        // With continuous rendering off, this runs only when a frame is drawn, after a render
        // request or an input event.
        stage.act(delta);
        stage.draw();
    }

    @Override public void resize(int width, int height) {
        // Passing true centers the camera so that the stage's origin stays at the bottom-left
        // corner after a size change.
        stage.getViewport().update(width, height, true);
    }

    @Override public void resume() {
        super.resume();

        subscribeEvents();
    }

    @Override public void show() {
        super.show();

        subscribeEvents();
    }
    //endregion

    private Runnable matchStarter(final int mode) {
        // This is the deferred step handed to CreateAccountScreen: once an account exists, it
        // opens opponent search for the given mode.
        return new Runnable() {
            @Override public void run() { game.setScreen(new OpponentSearchScreen(game, mode)); }
        };
    }

    private void addRightButton() {
        // Each icon button copies the skin's default background drawables into a new style with
        // its own icon as imageUp, so the skin's shared default style is never changed.
        final ImageButton.ImageButtonStyle innerStyle = skin.get(ImageButton.ImageButtonStyle.class);
        final TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion( context.getTipIcon()));
        final ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(
                innerStyle.up, innerStyle.down, innerStyle.checked, drawable, null, null);
        final ImageButton innerButton = new ImageButton(style);

        innerButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                game.signInView.showTips();
            }
        });

        // A fixed 32dp square cell, matching the other icon and toggle buttons in the bottom row.
        table.add(innerButton)
                .padRight(DensityUtil.dpToPixels(4f))
                .width(
                        DensityUtil.dpToPixels(32f)
                ).height(
                        DensityUtil.dpToPixels(32f)
                );
    }

    private void addLeftButton() {
        final ImageButton.ImageButtonStyle innerStyle = skin.get(ImageButton.ImageButtonStyle.class);
        final TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion( context.getShareIcon()));
        final ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(
                innerStyle.up, innerStyle.down, innerStyle.checked, drawable, null, null);
        final ImageButton innerButton = new ImageButton(style);

        innerButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) { game.signInView.shareInvite(); }
        });

        table.add(innerButton)
                .padLeft(DensityUtil.dpToPixels(2f))
                .width(
                        DensityUtil.dpToPixels(32f)
                ).height(
                        DensityUtil.dpToPixels(32f)
                );
    }

    private void addSignInButton() {
        final ImageButton.ImageButtonStyle innerStyle = skin.get(ImageButton.ImageButtonStyle.class);
        final TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion( context.getGoogleSignInNormal()));
        final ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(
                innerStyle.up, innerStyle.down, innerStyle.checked, drawable, null, null);

        final ImageButton innerButton = new ImageButton(style);

        // With Google sign-in the button opens WelcomeScreen. Otherwise the icon becomes the error
        // icon and a click opens account creation, whose onReady comes back to a new
        // MainMenuScreen.
        if (context.getSettings().isGoogleSignIn()) {
            innerButton.addListener(new ClickListener() {
                @Override public void clicked(InputEvent event, float x, float y) {
                    game.setScreen(new WelcomeScreen(game));
                }
            });
        } else {
            style.imageUp = new TextureRegionDrawable(new TextureRegion(context.getErrorIcon()));
            innerButton.addListener(new ClickListener() {
                @Override public void clicked(InputEvent event, float x, float y) {
                    game.setScreen(new CreateAccountScreen(game, new Runnable() {
                        @Override public void run() { game.setScreen(new MainMenuScreen(game)); }
                    }));
                }
            });
        }

        table.add(innerButton)
                .padLeft(DensityUtil.dpToPixels(4f))
                .width(
                        DensityUtil.dpToPixels(32f)
                ).height(
                        DensityUtil.dpToPixels(32f)
                );
    }

    private void subscribeEvents() {
        // Any earlier listener is disposed first, so show followed by resume leaves a single
        // subscription.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        subscription = new CompositeDisposable();

        subscription.add(
                eventBus.subscribe(
                        new EventListener2<Object>() {
                            @Override public void onEvent(Object event) {
                                if (event instanceof ShowStartScreenEvent) {
                                    // Posted so that the table is rebuilt on the render thread,
                                    // whichever thread published the event.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override public void run() {
                                            refresh();
                                        }
                                    });
                                }
                            }
                        }
                )
        );
    }

    /**
     * Fills the table row by row. First comes the greeting next to the trophies, which span 4
     * columns for a five-column header. Then come three buttons that each span 5 columns, then the
     * bottom control row, then a Theme actor on its own row. The table must be empty when this is
     * called.
     */
    public void buildLayout() {
        final String name;

        if (context.getSettings().isUserSignedIn()) {
            name = context.getSettings().userName();
        } else {
            name = "Guest";
        }

        table.add(
                new Label(
                        "Hello, " + name + "!",
                        LabelStyles.labelStyle(context, Color.WHITE, context.getMediumFont())
                )
        ).left().padLeft(DensityUtil.dpToPixels(8.0f)).padTop(DensityUtil.dpToPixels(8.0f));

        // The leaderboard opens only for a signed-in player; anyone else gets a message instead.
        final TrophyCount trophyCount = new TrophyCount(context.getSettings().getTrophies());
        trophyCount.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (context.getSettings().isUserSignedIn()) {
                    game.setScreen(new LeaderboardScreen(game));
                } else {
                    game.signInView.showMessage("Log in to see Leaderboard");
                }
            }
        });

        table.add(
                trophyCount
        ).right()
                .padRight(DensityUtil.dpToPixels(8.0f))
                .padTop(DensityUtil.dpToPixels(8.0f))
                .colspan(4);

        table.row();
        Gdx.app.debug(logTag, "Something doing");
        final GameModeButton modeButton = new GameModeButton(context);
        table.add(modeButton).padTop(DensityUtil.dpToPixels(16f)).padBottom(DensityUtil.dpToPixels(24f)).colspan(5);
        table.row();
        // A click on the mode button asks it to rebuild its own buttons.
        modeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                modeButton.buildButtons();
            }
        });
        FontButton multiplayerButton = new FontButton("Multiplayer", context);
        table.add(multiplayerButton).padBottom(DensityUtil.dpToPixels(24f)).colspan(5);
        table.row();
        multiplayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openMatch(4);
            }
        });
        FontButton challengesButton = new FontButton("Challenges", context);
        // This cell takes the table's spare space and keeps the button at its top, so the rows
        // after it sit at the bottom of the screen.
        table.add(challengesButton).expand().top().colspan(5);
        table.row();
        challengesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.signInView.showMessage("Challenges Coming Soon!!");
            }
        });
        // The bottom row runs, left to right: sign-in, share, play, tips, sound, music.
        addSignInButton();
        addLeftButton();

        final Button playButton = new Button(skin);
        playButton
                .add(new Label("Play", LabelStyles.labelStyle(context, Color.WHITE)))
                .padTop(DensityUtil.dpToPixels(8f));
        playButton.row();
        playButton
                .add(new Label("Fantasy Cricket", LabelStyles.labelStyle(context, Color.WHITE)))
                .padLeft(DensityUtil.dpToPixels(8f))
                .padBottom(DensityUtil.dpToPixels(8f))
                .padRight(DensityUtil.dpToPixels(8f))
        ;
        // expandX gives the play button's column the row's spare width, which pushes the icon
        // buttons outward.
        table.add(playButton).expandX().padBottom(DensityUtil.dpToPixels(4f));
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.signInView.openFantasyCricket();
            }
        });

        addRightButton();

        final Button soundButton = new Button(skin, "sound");
        // The checked state starts from the stored volume; any volume above zero shows as on.
        soundButton.setChecked(context.getSettings().getSoundVolume() > 0.0f);
        soundButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                float volume;
                // The button's own click handling has already flipped its checked state, so
                // isChecked gives the new state: on stores 0.1 and off stores 0.0.
                if (soundButton.isChecked()) {
                    volume = .1f;
                } else {
                    volume = 0.0f;
                }
                context.getSettings().setSoundVolume(volume);
            }
        });
        table.add(soundButton)
                .padRight(DensityUtil.dpToPixels(2f))
                .width(DensityUtil.dpToPixels(32f))
                .height(DensityUtil.dpToPixels(32f));

        final Button musicButton = new Button(skin, "music");
        musicButton.setChecked(context.getSettings().getMusicVolume() > 0.0f);
        musicButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                float volume;
                // The same toggle as sound, except that on stores 0.2 and game.updateMusic is
                // called after the volume is saved.
                if (musicButton.isChecked()) {
                    volume = .2f;
                } else {
                    volume = 0.0f;
                }
                context.getSettings().setMusicVolume(volume);
                game.updateMusic();
            }
        });

        table.row();
        table.add( new Theme() );
    }

    public void refresh() {
        // Clearing removes every cell and actor, so buildLayout reads the current settings into a
        // fresh layout. For example, "Hello, Guest!" becomes the player's name after sign-in.
        table.clear();

        buildLayout();
    }

}
