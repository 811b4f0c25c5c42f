package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android configuration: the fields the game fragment sets. The desktop
 * backend that runs the game here has no sensors or wake lock, so they are kept only.
 */
public class AndroidApplicationConfiguration {
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public boolean useWakelock = false;
}
