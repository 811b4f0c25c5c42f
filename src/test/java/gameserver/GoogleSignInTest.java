/*
 * Drives the game on a Robolectric device against a local game server to check Google account
 * linking. Each test gets a fresh server. start launches the game signed in or as a guest and
 * counts the start-screen events on the game's event relay. signInWithGoogle walks from the menu's
 * sign-in icon to the account screen's Google button. The tests cover a successful link, an
 * account held by another user, an account with no user, a sign-in with no network, and the
 * sign-in dialog activity driven directly through Robolectric's activity results.
 */
package gameserver;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.auth.api.Auth;

import in.jalmemex.game.scorecards.android.Device;
import in.jalmemex.game.scorecards.android.GoogleSignInDialogActivity;
import in.jalmemex.game.scorecards.android.R;
import in.jalmemex.game.scorecards.events.ShowStartScreenEvent;
import in.jalmemex.game.scorecards.screens.CreateAccountScreen;
import in.jalmemex.game.scorecards.screens.MainMenuScreen;
import in.jalmemex.game.scorecards.screens.WelcomeScreen;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    /** The stand-in account's id token, as the sign-in screen hands it back. */
    static final String GOOGLE = "id-token:Stand-in Player";
    GameServer server;
    Device device;
    /**
     * Filled by the subscription made in start; tests compare it with the number of start-screen
     * events they expect.
     */
    final AtomicInteger startScreenEvents = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // A new server per test, stopped in stop, so users from one test never reach the next.
        server = new GameServer(3000);
    }

    @After
    public void stop() throws Exception {
        // device is set only by start, so every test calls start before this runs.
        device.exit();
        server.stop();
    }

    void start(GameServer.User user) throws Exception {
        // A null user starts a guest with only the help progress stored; otherwise the user's id,
        // name and token are preset, so the game starts signed in.
        device = user == null ? Device.start("welcomeHelpProgress", "10")
                : Device.start("welcomeHelpProgress", "10", "userId", user.id, "userName", user.name, "userToken", user.token);
        device.awaitScreen(MainMenuScreen.class);
        // The subscription is made on the render thread after the menu shows, and it counts only
        // ShowStartScreenEvent instances.
        device.onRender(() -> game().getEventRelay().getEvents().subscribe(event -> {
            if (event instanceof ShowStartScreenEvent) {
                startScreenEvents.incrementAndGet();
            }
        }));
    }

    /** From the menu's sign-in icon to the account screen's Google button. */
    void signInWithGoogle() {
        // With no text to match, find takes the first image button: the sign-in icon on the menu
        // and the Google button on the account screen.
        device.tap("the sign-in icon", () -> find(ImageButton.class, null));
        device.awaitScreen(CreateAccountScreen.class);
        device.tap("the Google button", () -> find(ImageButton.class, null));
    }

    String settings(final String key) {
        // Reads the stored preferences on the render thread; a missing key gives the empty string,
        // which the tests that expect an empty value rely on.
        return device.onRender(() -> Gdx.app.getPreferences("GameData").getString(key));
    }

    /**
     * Makes a server user with 100 trophies already tied to the Google id that sign-in returns, so
     * a later sign-in with it finds that user.
     */
    static GameServer.User linked(GameServer server, String name) {
        GameServer.User user = OnlineTest.user(server, name, 100);
        user.googleId = GOOGLE;
        return user;
    }

    @Test
    public void theGoogleAccountIsLinkedAndItsUsersIconOpensTheWelcomeScreen() throws Exception {
        GameServer.User asha = OnlineTest.user(server, "Asha", 100);
        start(asha);
        signInWithGoogle();
        // Waits until the game stores the returned Google id, then checks that the server tied it
        // to the signed-in user.
        device.await("the stored Google account", () -> GOOGLE.equals(Gdx.app.getPreferences("GameData").getString("googleId")));
        assertEquals(GOOGLE, asha.googleId);
        // The start-screen event lets the account screen go on, to a fresh menu.
        device.awaitScreen(MainMenuScreen.class);
        // Once an account is linked, the same sign-in icon leads to the welcome screen instead of
        // the account screen.
        device.tap("the sign-in icon", () -> find(ImageButton.class, null));
        device.awaitScreen(WelcomeScreen.class);
    }

    @Test
    public void anotherUsersGoogleAccountIsRefusedAndSignedOut() throws Exception {
        // Another user already holds the Google id, so tying it to the signed-in user is refused.
        linked(server, "Bea");
        GameServer.User asha = OnlineTest.user(server, "Asha", 100);
        start(asha);
        signInWithGoogle();
        device.await("the message", () -> device.toasts.contains("Another user present for the Google account"));
        // One start-screen event from the answer, one from the sign-out.
        device.await("both start-screen events", () -> startScreenEvents.get() == 2);
        // After the refusal the signed-in user is kept and the stored Google id is cleared.
        assertEquals(asha.id, settings("userId"));
        assertEquals("", settings("googleId"));
        device.awaitScreen(MainMenuScreen.class);
    }

    @Test
    public void aGoogleAccountWithNoUserIsSignedOut() throws Exception {
        // No server user holds the Google id, and the guest has no user to tie it to.
        start(null);
        signInWithGoogle();
        device.await("the message", () -> device.toasts.contains("No user available for the Google account"));
        // Only the sign-out answers with the start-screen event here.
        device.await("the sign-out's event", () -> startScreenEvents.get() == 1);
        // The greeting shows the guest name, so the menu was built again without a user.
        device.await("a fresh menu", () -> game().getScreen() instanceof MainMenuScreen && find(Label.class, "Hello, Guest!") != null);
    }

    @Test
    public void withoutANetworkTheAccountIsNotSent() throws Exception {
        // A linked user exists, so a sign-in that reached the server would store its id; the empty
        // userId below shows nothing was sent.
        linked(server, "Bea");
        start(null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check in SignInCheck.isEnabled gives false.
        shadowOf(cm).setActiveNetworkInfo(null);
        signInWithGoogle();
        // There is nothing to wait for, so the test sleeps three seconds and drains pending work
        // before checking that no user arrived and no message showed.
        Device.sleep(3000);
        device.idle();
        assertEquals("", settings("userId"));
        assertTrue(device.toasts.isEmpty());
    }

    @Test
    public void theSignInDialogSignsInOnStartStoresTheAccountAndCloses() throws Exception {
        GameServer.User asha = OnlineTest.user(server, "Asha", 100);
        start(asha);
        // setup takes the dialog activity through create, start and resume, where it starts the
        // sign-in for a result.
        ActivityController<GoogleSignInDialogActivity> dialog = Robolectric.buildActivity(GoogleSignInDialogActivity.class).setup();
        Intent signIn = shadowOf(dialog.get()).getNextStartedActivityForResult().intent;
        assertEquals(Auth.SignInApi.ACTION_SIGN_IN, signIn.getAction());
        // Returns the sign-in intent's own extras as a successful result; the dialog must then
        // finish and the account be stored.
        shadowOf(dialog.get()).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtras(signIn));
        assertTrue(dialog.get().isFinishing());
        device.await("the stored Google account", () -> GOOGLE.equals(Gdx.app.getPreferences("GameData").getString("googleId")));

        // After a cancelled sign-in, or its sign-out button, a dialog starts no sign-in again.
        ActivityController<GoogleSignInDialogActivity> second = Robolectric.buildActivity(GoogleSignInDialogActivity.class).setup();
        Intent again = shadowOf(second.get()).getNextStartedActivityForResult().intent;
        shadowOf(second.get()).receiveResult(again, Activity.RESULT_CANCELED, new Intent());
        // Restarting runs onStart again, and after a cancel it must not start another sign-in.
        second.stop().start();
        assertNull(shadowOf(second.get()).getNextStartedActivityForResult());
        // After the sign-out button is clicked, the next onStart starts no sign-in either.
        second.get().findViewById(R.id.sign_out_button).performClick();
        second.stop().start();
        assertNull(shadowOf(second.get()).getNextStartedActivityForResult());
    }
}
