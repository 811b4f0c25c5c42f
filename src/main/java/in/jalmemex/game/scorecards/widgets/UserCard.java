/*
 * Table that shows "..." in the skin's default label style until setUser replaces it with the
 * user's name and trophy count.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.styles.LabelStyles;

/**
 * A user's name and trophies, with the bet trophies beneath
 */
public class UserCard extends Table {

    public User user;

    public UserCard(Skin skin) {

        super(skin);
        add("...");
    }

    public void setUser(User user) {
        final Assets assets = ((ScorecardsGame) Gdx.app.getApplicationListener()).getAssets();
        this.user = user;
        // Clearing first makes each call rebuild the card rather than append to it; a null user
        // throws a NullPointerException on the next line when its name is read.
        clear();
        Label nameLabel = new Label(user.userName, LabelStyles.labelStyle(assets, Color.WHITE));
        add(nameLabel);
        add(new TrophyCount(user.trophies, 2)).padLeft(DensityUtil.dpToPixels(8f));
        row();
        // A second row with "bet:" and the bet count appears only when betTrophies is above 0; at
        // 0 or below the card has just the first row.
        if (user.betTrophies > 0) {
            nameLabel = new Label("bet: ", LabelStyles.labelStyle(assets, Color.WHITE, assets.getMiniFont()));
            add(nameLabel);
            add(new TrophyCount(user.betTrophies, 2));
        }
    }
}
