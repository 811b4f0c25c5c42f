package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for libGDX's Android backend, which needs a device's GL surface. It hands the game to
 * the desktop backend (LWJGL3) in a window of its own, on a daemon thread, and gives the fragment
 * a plain view. When the game loop ends (Gdx.app.exit()) it tells the activity through
 * Callbacks.exit() on the UI thread.
 */
public class AndroidFragmentApplication extends Fragment {

    public interface Callbacks {
        void exit();
    }

    public View initializeForView(final ApplicationListener listener, AndroidApplicationConfiguration config) {
        final Callbacks callbacks = (Callbacks) getActivity();
        final Handler ui = new Handler(Looper.getMainLooper());
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                Lwjgl3ApplicationConfiguration desktop = new Lwjgl3ApplicationConfiguration();
                desktop.setTitle("Scorecards");
                desktop.setWindowedMode(480, 800);
                try {
                    new Lwjgl3Application(listener, desktop);
                } finally {
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            callbacks.exit();
                        }
                    });
                }
            }
        }, "game");
        game.setDaemon(true);
        game.start();
        return new View(getActivity());
    }
}
