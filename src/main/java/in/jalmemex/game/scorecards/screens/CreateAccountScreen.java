/*
 * Lets a player create an account by name or link a Google account, then hands control back
 * through the onReady runnable. The constructor picks the form from the stored settings, or skips
 * both forms when the player is already signed in with Google. The name form's submit button sends
 * a create request through Retrofit. A success stores the returned user details, opens a new
 * socket and then runs onReady, in that order, on the render thread. While the screen is shown it
 * also listens on the event relay, subscribing again on show and resume and dropping the listener
 * on pause and dispose.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import reactive.listeners.EventListener2;
import disposable.CompositeDisposable;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.core.EventRelay;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.events.ShowStartScreenEvent;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.net.rest_interface.UserService;
import in.jalmemex.game.scorecards.net.rest_responses.UserCreateResponse;
import in.jalmemex.game.scorecards.widgets.IconButton;

import java.io.IOException;
import java.net.URISyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateAccountScreen extends BaseScreen {
    /**
     * Runs when the account step is finished; callers pass where to go next, such as opening
     * opponent search or returning to the main menu. Every use here posts it with
     * Gdx.app.postRunnable rather than calling it directly.
     */
    final Runnable onReady;
    final Retrofit retrofit;

    private final EventRelay eventBus;
    /**
     * Holds the relay listener between show or resume and pause or dispose; it is null until
     * subscribeSignIn first runs.
     */
    private CompositeDisposable subscription;
    /**
     * Assigned only when the name form is built. createUser2 toggles it, and createUser2 is
     * reached only from that form's click listener.
     */
    private TextButton submitButton;

    public CreateAccountScreen(ScorecardsGame game, Runnable onReady) {
        super(game, new Stage(new ScreenViewport()), AppConstants.AD_GONE);
        this.onReady = onReady;

        this.retrofit = context.getRetrofit();

        // Unlike the main menu, this screen keeps the display redrawing every frame, so typing in
        // the text field shows up without explicit render requests.
        Gdx.graphics.setContinuousRendering(true);
        this.eventBus = game.getEventRelay();

        // Three cases: signed in with Google leaves nothing to do, signed in by name only gets the
        // Google-linking form, and not signed in gets the name form.
        if (game.getAssets().getSettings().isUserSignedIn() && game.getAssets().getSettings().isGoogleSignIn()) {
            // Posted instead of run here, so onReady runs on a later frame, after this constructor
            // has returned. In the shown callers onReady calls game.setScreen.
            Gdx.app.postRunnable(onReady);
        } else if (game.getAssets().getSettings().isUserSignedIn()) {
            buildGoogleForm();
        } else {
            buildNameForm();
        }
    }

    /**
     * Submit is disabled before the request to block duplicate submissions. A failure, or an error
     * answer such as a taken name, enables it again so the player can retry.
     */
    private void createUser2(final String name) {
        this.submitButton.setDisabled(true);

        retrofit
            .create(UserService.class)
            .createUser(name, 1)
            .enqueue(
                new Callback<UserCreateResponse>() {
                    @Override
                    public void onFailure(Call<UserCreateResponse> call, Throwable throwable) {
                        // The sign-in view reports both transport failures and error answers,
                        // which onResponse routes here.
                        game.signInView.reportException(throwable);
                        submitButton.setDisabled(false);
                    }

                    @Override
                    public void onResponse(Call<UserCreateResponse> call, Response<UserCreateResponse> response) {
                        // isSuccess is true only for 2xx codes. For example, a 409 answer with
                        // message "Conflict" reaches onFailure as an IOException reading "409
                        // Conflict".
                        if (!response.isSuccess()) {
                            // An error answer has no body and creates no account.
                            onFailure(call, new IOException(response.code() + " " + response.message()));
                            return;
                        }
                        // The details are stored in settings before anything is posted, so the
                        // socket built below and the screen that onReady opens both see a
                        // signed-in user.
                        final UserCreateResponse userResponse = response.body();

                        context.getSettings().setUserDetails(userResponse);

                        // Both runnables are queued in this order, so the new socket exists before
                        // onReady runs. Queuing also moves the work onto the render thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A new socket, so that it authenticates with the new token.
                                try {
                                    context.socketManager.newSocket(context.getSettings());
                                } catch (URISyntaxException e) {
                                    // A bad socket address only prints a stack trace; onReady is
                                    // still posted and the stored account is kept.
                                    e.printStackTrace();
                                }
                            }
                        });

                        Gdx.app.postRunnable(onReady);
                    }
                }
            );
    }

    /**
     * Builds one of two layouts in a fresh full-screen table. With formForName it has a header, a
     * name field capped at 20 characters, a submit button and a prompt for existing accounts;
     * otherwise it has two lines asking to link a Google account. Both layouts end with the Google
     * sign-in icon button.
     */
    private void buildForm(boolean formForName) {
        final Table table = new Table();

        table.setFillParent(true);
        stage.addActor(table);

        if (formForName) {
            table
                    .add(
                            new Label(
                                    context.getStrings()
                                            .get("createNameHeader"),
                                    LabelStyles.labelStyle(context, Color.WHITE)
                            )
                    ).padBottom(
                            DensityUtil.dpToPixels(8.0f)
                    );

            table.row();
            final TextField field = new TextField("", context.getSkin());
            field.setMessageText(
                    context.getStrings()
                            .get("name"));
            field.setMaxLength(20);
            table.add(field)
                    .padBottom(
                            DensityUtil.dpToPixels(8.0f)
                    );

            table.row();
            // Skin.get returns the skin's stored style object, so assigning the font here changes
            // it for every widget that uses the "round" style.
            final TextButtonStyle textButtonStyle = context.getSkin().get("round", TextButtonStyle.class);

            textButtonStyle.font = context.getMediumFont();

            submitButton = new TextButton(
                    context.getStrings().get("submit"),
                    textButtonStyle
            );

            submitButton.getLabelCell().pad(DensityUtil.dpToPixels(4f));
            table.add(
                    submitButton
            );
            table.row();
            table.add(
                    new Label("Already have an account?",
                            LabelStyles.labelStyle(context, Color.WHITE)
                    )
            ).padTop(DensityUtil.dpToPixels(16f));
            table.row();


            submitButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    final String name = field.getText().trim();

                    // Accepts 3 to 20 characters after trimming. For example, "  abc " becomes
                    // "abc" (3 characters) and passes, while "ab" is rejected.
                    if (name.isEmpty() || name.length() < 3 || name.length() > 20) {
                        game.signInView.showMessage("Name should be between 3 to 20 characters");
                    } else {
                        createUser2(name);
                    }
                }
            });
        } else {
            table
                    .add(
                            new Label(
                                    "Add Google Account to save progress",
                                    LabelStyles.labelStyle(context, Color.WHITE)
                            )
                    ).padTop(
                            DensityUtil.dpToPixels(16.0f)
                    );
            table.row();
            table
                    .add(
                            new Label(
                                    "Helps restore account if app is re-installed",
                                    LabelStyles.labelStyle(context, Color.WHITE)
                            )
                    ).padTop(
                            DensityUtil.dpToPixels(16.0f)
                    );
            table.row();
        }

        // Appended after the last row in both forms. A click starts Google sign-in through the
        // sign-in view.
        ImageButton innerButton = new IconButton(context);

        table.add(innerButton).padTop(DensityUtil.dpToPixels(4f));

        innerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.signInView.signInWithGoogle();
            }
        });
    }

    private void buildGoogleForm() {
        buildForm(false);
    }

    private void buildNameForm() {
        buildForm(true);
    }

    /**
     * A ShowStartScreenEvent runs onReady two posting passes later. Any previous subscription is
     * disposed first so that show followed by resume leaves a single listener.
     */
    private void subscribeSignIn() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        subscription = new CompositeDisposable();

        subscription.add(
                eventBus.subscribe(
                        new EventListener2<Object>() {
                            @Override
                            public void onEvent(Object event) {
                                // Other relay events are ignored.
                                if (event instanceof ShowStartScreenEvent) {
                                    Gdx.app.postRunnable(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Gdx.app.postRunnable(onReady);
                                                }
                                            }
                                    );
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void dispose() {
        super.dispose();

        // A screen that is left hears no more sign-in events.
        subscription.dispose();
    }

    @Override
    public void pause() {
        // While paused the screen hears no relay events; resume subscribes again.
        super.pause();

        subscription.dispose();
    }

    @Override
    public void resume() {
        super.resume();

        // subscribeSignIn disposes any earlier listener before creating a new one, so show and
        // resume can both call it.
        subscribeSignIn();
    }

    @Override
    public void show() {
        super.show();

        subscribeSignIn();
    }
}
