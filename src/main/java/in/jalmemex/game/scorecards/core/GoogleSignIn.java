/*
 * Exchanges a Google token for a game user through the REST backend, then routes the result to the
 * settings, the start screen or the platform sign-in view. The request is enqueued, so the reply
 * arrives later on a callback. A first or matching user is stored. A different user than the one
 * already signed in is refused with a message and a sign-out, and an empty or failed reply also
 * signs out. Each static method gets the game as the running application listener, so the game
 * must already be started.
 */
package in.jalmemex.game.scorecards.core;

import com.badlogic.gdx.Gdx;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.data.GameSettings;
import in.jalmemex.game.scorecards.events.ShowStartScreenEvent;
import in.jalmemex.game.scorecards.net.rest_interface.UserService;
import in.jalmemex.game.scorecards.net.rest_responses.UserCreateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleSignIn {
    static final String TAG = GoogleSignIn.class.getName();

    public static void showStartScreen() {
        ScorecardsGame game = (ScorecardsGame) Gdx.app.getApplicationListener();
        game.getEventRelay().post(new ShowStartScreenEvent());
    }

    /**
     * accountName is not sent; the form carries only the token and the photo URL.
     */
    public static void signInWithGoogle(String googleToken, String photoUrl, String accountName) {

        final ScorecardsGame game = (ScorecardsGame) Gdx.app.getApplicationListener();
        // The Retrofit instance held by the assets supplies the base URL, and enqueue makes this
        // method return before the reply.
        Call<UserCreateResponse> call = game.getAssets().getRetrofit().create(UserService.class).addGoogleSignIn(googleToken, photoUrl);
        call.enqueue(new Callback<UserCreateResponse>() {
            @Override
            public void onFailure(Call<UserCreateResponse> call, Throwable t) {
                // A network failure is logged and reported, and the account is signed out.
                Gdx.app.debug(TAG, t.getMessage());
                game.signInView.reportException(t);
                game.signInView.signOut();
            }

            @Override
            public void onResponse(Call<UserCreateResponse> call, Response<UserCreateResponse> response) {
                // A success code with an empty body is handled like an error reply.
                if (response.isSuccess() && response.body() != null) {
                    UserCreateResponse user = response.body();
                    GameSettings gs = game.getAssets().getSettings();
                    if (gs.isUserSignedIn()) {
                        // A matching id refreshes the stored details; any other id means the
                        // Google account maps to a different user than the one signed in.
                        if (gs.userId().compareTo(user.userId) == 0) {
                            gs.setUserDetails(user);
                        } else {
                            showAccountConflict(game, gs, user);
                        }
                    } else {
                        gs.setUserDetails(user);
                    }
                    game.getEventRelay().post(new ShowStartScreenEvent());

                } else {
                    showNoUserError(game);
                }
            }
        });
    }

    /**
     * Reached for an unsuccessful or bodiless reply; the message is shown before the Google
     * account is signed out.
     */
    static void showNoUserError(final ScorecardsGame game) {
        game.signInView.showMessage("No user available for the Google account");
        game.signInView.signOut();
    }

    static void showAccountConflict(ScorecardsGame game,  final GameSettings gs, final UserCreateResponse userResponse) {
        game.signInView.showMessage("Another user present for the Google account");
        game.signInView.signOut();
    }
}
