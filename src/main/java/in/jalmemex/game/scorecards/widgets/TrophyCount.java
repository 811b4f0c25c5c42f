/*
 * Row holding a trophy count as text followed by a trophy image. The size argument picks both the
 * font and the icon size. A size of 2 gives the mini font and a 12 dp icon, and any other value
 * gives the small font and an 18 dp icon. The icon reads its size back from this table through
 * iconSize.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.styles.LabelStyles;

/**
 * Displays the number of trophies consistently
 */
public class TrophyCount extends Table {

    private final int size;
    private final Label countLabel;
    // convenience constructor

    public TrophyCount(int count) {
        // Default size 1, which gives the small font and the 18 dp icon.
        this(count, 1);
    }

    public TrophyCount(int count, int size) {
        Assets assets = ((ScorecardsGame) Gdx.app.getApplicationListener()).getAssets();
        TextureRegion trophy = new TextureRegion(assets.getTrophy());
        // Must be set before the TrophyIcon is created, since the icon asks iconSize for its
        // preferred size.
        this.size = size;
        TrophyIcon trophyIcon = new TrophyIcon(this, trophy);

        LabelStyle style = LabelStyles.labelStyle(assets, Color.WHITE);
        style.font = pickFont(size, assets);
        countLabel = new Label(String.valueOf(count), style);

        add(countLabel);
        add(trophyIcon).padRight(DensityUtil.dpToPixels(8f)).padLeft(DensityUtil.dpToPixels(2f));



        row();

    }

    /**
     * Returns dp; TrophyIcon converts it to pixels.
     */
    final float iconSize() {
        return size == 2 ? 12f : 18f;
    }

    private BitmapFont pickFont(int size, Assets assets) {
        if (size == 2) {
            return assets.getMiniFont();
        } else {
            return assets.getSmallFont();
        }

    }


}
