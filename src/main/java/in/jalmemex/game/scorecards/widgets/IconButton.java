/*
 * Image button drawn with the Google sign-in artwork: the normal image while up and the pressed
 * image while held, at a preferred size of 150 by 40 dp.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.core.DensityUtil;

public class IconButton extends ImageButton {



    public IconButton(Assets assets) {
        super(upDrawable(assets), downDrawable(assets));
    }

    /**
     * Each call wraps the whole pressed texture in a new region and drawable; upDrawable does the
     * same with the normal texture.
     */
    public static Drawable downDrawable(Assets assets) {
        return new TextureRegionDrawable(new TextureRegion(assets.getGoogleSignInPressed()));
    }

    public static Drawable upDrawable(Assets assets) {
        return new TextureRegionDrawable(new TextureRegion(assets.getGoogleSignInNormal()));
    }

    @Override
    public float getPrefHeight() {
        return DensityUtil.dpToPixels(40f);
    }

    @Override
    public float getPrefWidth() {
        return DensityUtil.dpToPixels(150f);
    }
}
