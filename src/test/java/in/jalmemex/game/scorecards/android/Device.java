package in.jalmemex.game.scorecards.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.auth.api.Auth;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.widgets.PlayerStatButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part for the launcher under Robolectric: starts it, runs what the game posts
 * to the UI thread, prints each toast and each intent the app starts, and answers a sign-in
 * request as the sign-in screen would. The game itself runs in its own window.
 */
public class Device {
    public final FragmentAndroidLauncher activity;
    public final List<String> toasts = new ArrayList<>();
    public final List<Intent> intents = new ArrayList<>();

    private Device(FragmentAndroidLauncher activity) {
        this.activity = activity;
    }

    /** Stores the given preferences (key, value, ...) as the game's only ones, then starts it. */
    public static Device start(String... prefs) throws IOException {
        Properties p = new Properties();
        for (int i = 0; i < prefs.length; i += 2) {
            p.setProperty(prefs[i], prefs[i + 1]);
        }
        File file = new File(System.getProperty("user.home"), ".prefs/GameData");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            p.storeToXML(out, null);
        }
        return launch();
    }

    /** Starts the launcher activity, with the game's stored preferences as they are. */
    public static Device launch() {
        // A device has an id; the launcher's test ad request is keyed by it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "stand-in-device");
        // A game that an earlier test ended is no longer there to ask.
        Gdx.app = null;
        return new Device(Robolectric.buildActivity(FragmentAndroidLauncher.class).setup().get());
    }

    /** Runs what is due on the UI thread, then records new toasts and started intents. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (toasts.size() < ShadowToast.shownToastCount()) {
            toasts.add(ShadowToast.getTextOfLatestToast());
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            intents.add(intent);
            System.out.println("Intent: " + intent + " " + intent.getExtras());
            if (Auth.SignInApi.ACTION_SIGN_IN.equals(intent.getAction())) {
                // The sign-in screen hands the chosen account back.
                shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtras(intent));
            }
        }
    }

    /** Idles until the condition, asked on the render thread, holds. */
    public void await(String what, final Callable<Boolean> condition) {
        await(what, condition, 30000);
    }

    public void await(String what, final Callable<Boolean> condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Gdx.app != null && Boolean.TRUE.equals(onRender(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    try {
                        return condition.call();
                    } catch (RuntimeException betweenScreens) {
                        return false;
                    }
                }
            }))) {
                return;
            }
            sleep(50);
        }
        fail("Timed out waiting for " + what);
    }

    public void awaitScreen(final Class<?> screen) {
        await(screen.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game().getScreen() != null && game().getScreen().getClass() == screen;
            }
        });
    }

    /** Runs the work on the render thread and gives its answer. */
    public <T> T onRender(final Callable<T> work) {
        final AtomicReference<Object> answer = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    answer.set(work.call());
                } catch (Throwable t) {
                    answer.set(t);
                }
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (done.getCount() > 0) {
            if (System.currentTimeMillis() > end) {
                fail("The render thread did not answer");
            }
            idle();
            sleep(10);
        }
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        @SuppressWarnings("unchecked") T t = (T) answer.get();
        return t;
    }

    public static ScorecardsGame game() {
        return (ScorecardsGame) Gdx.app.getApplicationListener();
    }

    /** The current screen's stage: the first of the input processors its show() set. */
    public static Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    /**
     * The first visible actor of the type whose text (a label's or a button's) matches the
     * pattern, or of any text for null.
     */
    public static <A extends Actor> A find(Class<A> type, String text) {
        List<A> all = all(type, text);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every visible actor of the type whose text matches the pattern, or of any text for null. */
    public static <A extends Actor> List<A> all(Class<A> type, String text) {
        List<Actor> all = new ArrayList<>();
        collect(stage().getRoot(), all);
        List<A> found = new ArrayList<>();
        for (Actor a : all) {
            if (type.isInstance(a) && (text == null || text(a).matches(text))) {
                found.add(type.cast(a));
            }
        }
        return found;
    }

    private static void collect(Actor actor, List<Actor> all) {
        if (!actor.isVisible()) {
            return;
        }
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, all);
            }
        }
    }

    private static String text(Actor a) {
        if (a instanceof Label) {
            return ((Label) a).getText().toString();
        }
        if (a instanceof TextButton) {
            return ((TextButton) a).getText().toString();
        }
        return "";
    }

    /** The cards still in the player's hand rows. */
    public static List<PlayerStatButton> hand() {
        List<PlayerStatButton> hand = new ArrayList<>();
        collectHand(stage().getRoot(), hand, false);
        return hand;
    }

    private static void collectHand(Actor a, List<PlayerStatButton> hand, boolean inRow) {
        if (a instanceof PlayerStatButton && inRow) {
            hand.add((PlayerStatButton) a);
        } else if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                collectHand(child, hand, inRow || a instanceof ScrollPane);
            }
        }
    }

    /** Taps the first card of the hand to preview it, and again to play it. */
    public void playFirstCard() {
        final int left = onRender(() -> hand().size());
        tap("a card", () -> hand().get(0));
        tap("the same card", () -> hand().get(0));
        await("the card played", () -> hand().size() < left);
    }

    /** The first visible button of the skin's named style. */
    public static Button styled(String style) {
        ButtonStyle wanted = game().getAssets().getSkin().get(style, ButtonStyle.class);
        List<Actor> all = new ArrayList<>();
        collect(stage().getRoot(), all);
        for (Actor a : all) {
            if (a instanceof Button && ((Button) a).getStyle() == wanted) {
                return (Button) a;
            }
        }
        return null;
    }

    /**
     * Taps the actor's centre through the input processor, as a finger would; false, without a
     * tap, while something else or nothing would take it there.
     */
    public static boolean tap(Actor actor) {
        Stage stage = stage();
        stage.act(0);
        stage.draw();
        Vector2 inStage = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor hit = stage.hit(inStage.x, inStage.y, true);
        if (hit == null || !hit.isDescendantOf(actor)) {
            return false;
        }
        Vector2 at = stage.stageToScreenCoordinates(inStage);
        Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
        return true;
    }

    /** Taps, on the render thread, the first visible actor of the type with the text once it takes taps. */
    public void tap(final Class<? extends Actor> type, final String text) {
        tap(type.getSimpleName() + " " + text, new Callable<Actor>() {
            @Override
            public Actor call() {
                return find(type, text);
            }
        });
    }

    /** Taps, on the render thread, the actor that the lookup gives once it takes taps. */
    public void tap(String what, final Callable<? extends Actor> lookup) {
        await("a tap on " + what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Actor a = lookup.call();
                return a != null && tap(a);
            }
        });
    }

    /** Types into the text field, giving it the keyboard first if it has not got it. */
    public void type(final String text) {
        // A second tap soon after the first would select a word.
        if (!onRender(() -> stage().getKeyboardFocus() instanceof TextField)) {
            tap("the text field", () -> find(TextField.class, null));
        }
        onRender(() -> {
            for (char c : text.toCharArray()) {
                Gdx.input.getInputProcessor().keyTyped(c);
            }
            return null;
        });
    }

    /** Presses and releases a key, as the back key would. */
    public void key(final int keycode) {
        onRender(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Gdx.input.getInputProcessor().keyDown(keycode);
                return Gdx.input.getInputProcessor().keyUp(keycode);
            }
        });
    }

    /** Ends the game as its own exit would, and waits until the activity has finished. */
    public void exit() {
        if (!activity.isFinishing()) {
            Gdx.app.exit();
        }
        awaitFinished(30000);
    }

    public void awaitFinished(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
        if (!activity.isFinishing()) {
            fail("The activity did not finish");
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
