/*
 * Converts density-independent units to whole pixels, rounded to the nearest pixel.
 */
package in.jalmemex.game.scorecards.core;

import com.badlogic.gdx.Gdx;

public class DensityUtil {
    public static int dpToPixels(float dp) {
        return Math.round(Gdx.graphics.getDensity() * dp);
    }
}
