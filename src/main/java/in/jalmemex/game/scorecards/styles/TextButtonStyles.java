/*
 * Returns the skin's default TextButtonStyle after setting its font to the small font and its text
 * to white. Skin.get returns the stored instance, so other users of that style see the change.
 */
package in.jalmemex.game.scorecards.styles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.Assets;

public class TextButtonStyles {
    public static TextButton.TextButtonStyle textButtonStyle(Assets assets){

        TextButton.TextButtonStyle textButtonStyle = assets.getSkin().get(TextButton.TextButtonStyle.class);
        textButtonStyle.font = assets.getSmallFont();
        textButtonStyle.fontColor = Color.WHITE;
        return textButtonStyle;

    }
}
