/*
 * TextButton using the skin's default style with the medium font and white text, preferring a
 * fixed 200 by 100 dp size.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.core.DensityUtil;

public class FontButton extends TextButton {
    public FontButton(String text, Assets assets) {
        super(text, createStyle(assets));
    }

    private static TextButton.TextButtonStyle createStyle(Assets assets) {
        // Skin.get returns the style the skin holds rather than a copy, so the font and color set
        // below also apply to that skin entry.
        TextButton.TextButtonStyle style = assets.getSkin().get(TextButtonStyle.class);
        style.font = assets.getMediumFont();
        style.fontColor = Color.WHITE;
        return style;

    }

    @Override
    public float getPrefHeight() {
        return DensityUtil.dpToPixels(100f);
    }

    @Override
    public float getPrefWidth() {
        return DensityUtil.dpToPixels(200f);
    }
}
