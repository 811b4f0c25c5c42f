/*
 * Drives the main menu for a signed-in user. The greeting and trophy labels appear, the Challenges
 * button shows a toast, and the sound button flips the stored volume. The back key then finishes
 * the activity.
 */
package in.jalmemex.game.scorecards.screens;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.android.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    Device device;

    @After
    public void exit() {
        device.exit();
    }

    /**
     * Reads the setting on the render thread, through the game's assets.
     */
    float soundVolume() {
        return device.onRender(() -> game().getAssets().getSettings().getSoundVolume());
    }

    @Test
    public void theMenuGreetsTogglesSoundAndTheBackKeyExits() throws Exception {
        device = Device.start("welcomeHelpProgress", "10", "userId", "u1", "userName", "Asha", "trophies", "42", "userToken", "t1");
        device.awaitScreen(MainMenuScreen.class);
        device.await("greeting and trophies", () -> find(Label.class, "Hello, Asha!") != null && find(Label.class, "42") != null);

        device.tap(TextButton.class, "Challenges");
        // Device.idle records the text of each new toast in device.toasts.
        device.await("the message", () -> device.toasts.contains("Challenges Coming Soon!!"));

        // The stored default 0.2 shows the sound as on; each tap flips it and stores 0 or 0.1.
        device.tap("the sound button", () -> styled("sound"));
        assertEquals(0f, soundVolume(), 0);
        device.tap("the sound button", () -> styled("sound"));
        assertEquals(0.1f, soundVolume(), 0);

        // From the menu, the back key ends the game; the After method's exit then only waits,
        // because the activity is already finishing.
        device.key(Input.Keys.BACK);
        device.awaitFinished(30000);
    }
}
