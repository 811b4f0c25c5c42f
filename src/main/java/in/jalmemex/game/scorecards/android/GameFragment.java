/*
 * Runs the libGDX ScorecardsGame inside a support fragment and hands it a LauncherBridge, so game
 * code can call back into the host activity.
 */
package in.jalmemex.game.scorecards.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import in.jalmemex.game.scorecards.ScorecardsGame;

public class GameFragment extends AndroidFragmentApplication {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The game does not use these sensors, and the wakelock keeps the screen on during play.
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;
        // The cast throws unless the host activity is a FragmentAndroidLauncher.
        return initializeForView(new ScorecardsGame(new LauncherBridge((FragmentAndroidLauncher) getActivity())), config);
    }
}
