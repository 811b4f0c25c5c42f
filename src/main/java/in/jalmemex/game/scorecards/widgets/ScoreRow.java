/*
 * Match header laid out as one table row: left user card, left score, a colon, right score and
 * right user card. setScores rewrites both score labels and stores the numbers. setUsers passes
 * each user to its card, which rebuilds itself.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.styles.LabelStyles;

/**
 * In a match this shows the current score and the users
 */
public class ScoreRow extends Table {
    int leftScore = 0;
    int rightScore = 0;

    public UserCard leftUser;
    public UserCard rightUser;
    private final Label leftLabel;
    private final Label rightLabel;


    public ScoreRow(Assets assets) {

        LabelStyle style = LabelStyles.labelStyle(assets, Color.WHITE, assets.getMediumFont());
        leftUser = new UserCard(assets.getSkin());
        rightUser = new UserCard(assets.getSkin());
        // Scores start at 0, so the row reads "0 : 0" until setScores is called.
        leftLabel = new Label(String.valueOf(leftScore), style);
        Label colon = new Label(" : ", style);
        rightLabel = new Label(String.valueOf(rightScore), style);

        // 36 dp separates each user card from the score block.
        add(leftUser).left().padRight(DensityUtil.dpToPixels(36f));
        add(leftLabel).right();
        add(colon).center();
        add(rightLabel).left();
        add(rightUser).right().padLeft(DensityUtil.dpToPixels(36f));


    }

    public void setScores(int left, int right) {
        leftLabel.setText(String.valueOf(left));
        rightLabel.setText(String.valueOf(right));
        leftScore = left;
        rightScore = right;
    }

    /**
     * The parameters shadow the card fields, hence this.; a null user fails inside
     * UserCard.setUser when it reads the name.
     */
    public void setUsers(User leftUser, User rightUser) {
        this.leftUser.setUser(leftUser);
        this.rightUser.setUser(rightUser);
    }






}
