/*
 * Actor that draws nothing and always reports a height of 50 dp, whatever height is set.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;

import in.jalmemex.game.scorecards.core.DensityUtil;

public class Theme extends Actor {

    @Override
    public float getHeight() {
        return DensityUtil.dpToPixels(50f);
    }
}
