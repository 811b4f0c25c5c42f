/*
 * Creates a text button with the skin's default style, then gives its label a new style with white
 * text in the small font, replacing the label font and colour the skin supplied.
 */
package in.jalmemex.game.scorecards.styles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.Assets;

public class TextButtonFactory {

    public static TextButton createButton(String text, Assets assets){
        TextButton textButton = new TextButton(text, assets.getSkin());
        Label.LabelStyle labelStyle = LabelStyles.labelStyle(assets, Color.WHITE);
        textButton.getLabel().setStyle(labelStyle);
        return textButton;
    }
}
