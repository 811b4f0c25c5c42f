/*
 * Builds label styles from the shared assets; the shorter overloads default to black text and the
 * small font. Each call returns a new LabelStyle, so changing one label's style leaves the others
 * untouched.
 */
package in.jalmemex.game.scorecards.styles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.jalmemex.game.scorecards.Assets;

public class LabelStyles {
    public static Label.LabelStyle labelStyle(Assets assets){
        return labelStyle(assets, Color.BLACK);
    }

    public static Label.LabelStyle labelStyle(Assets assets, Color fontColor){
        return labelStyle(assets, fontColor, assets.getSmallFont());
    }
    public static Label.LabelStyle labelStyle(Assets assets, Color fontColor, BitmapFont bitmapFont){
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.fontColor = fontColor;
        return labelStyle;
    }
}
