/*
 * Trophy image whose preferred width and height both come from its TrophyCount's iconSize, so it
 * stays square and follows the count's size.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import in.jalmemex.game.scorecards.core.DensityUtil;

class TrophyIcon extends Image {
    final TrophyCount owner;

    public TrophyIcon(TrophyCount trophyCount, TextureRegion trophy) {
        super(trophy);
        owner = trophyCount;
    }

    @Override
    public float getPrefHeight() {
        // Image's constructor asks for the size before owner is set.
        return owner == null ? 0 : DensityUtil.dpToPixels(owner.iconSize());
    }

    @Override
    public float getPrefWidth() {
        // Same guard as the height, for the same constructor call.
        return owner == null ? 0 : DensityUtil.dpToPixels(owner.iconSize());

    }
}
