/*
 * Checkable card listing a player's name over one label and value row per stat key, with up,
 * pressed and checked backgrounds. All labels share one LabelStyle, so flipping its font color
 * recolors the whole card. It turns black while checked and white otherwise, whether the change
 * comes from a click or from select and deselect. highlightStat marks one stat row in yellow by
 * walking the stat keys in the same order the rows were built.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.ArrayList;
import java.util.List;

/**
 * This is meant to display all the stats for a player
 * It can be checked
 */
public class PlayerStatButton extends Button {

    public final PlayerStat playerStat;
    private final Assets assets;
    private final Skin skin;
    /**
     * Order matters: position i here matches position i in statLabels and valueLabels, which
     * highlightStat depends on.
     */
    private final List<Integer> statKeys;
    private final List<Label> valueLabels;
    private final List<Label> statLabels;
    private Label nameLabel;
    /**
     * Shared by every label in the card, so changing its fontColor changes all of them at draw
     * time.
     */
    LabelStyle labelStyle;
    private float statX;
    private float statY;

    public PlayerStatButton (final PlayerStat playerStat, Assets assets, final List<Integer> statKeys) {

        // The label lists are created before buildRows runs, since it appends to them and reads
        // the playerStat and assets assigned just above.
        super(createStyle(assets));
        this.playerStat = playerStat;
        this.assets = assets;
        this.statKeys = statKeys;
        valueLabels = new ArrayList<>();
        statLabels = new ArrayList<>();
        buildRows();


        setTransform(false);
        setDebug(false);
        skin = assets.getSkin();


        addListener(createClickListener());
    }

    private static ButtonStyle createStyle(Assets assets) {
        return new ButtonStyle(upDrawable(assets), downDrawable(assets), checkedDrawable(assets));
    }

    private static Drawable upDrawable(Assets assets) {
        return new TextureRegionDrawable(new TextureRegion(assets.getUpDrawableOld()));
    }

    private EventListener createClickListener() {
        // Added after the listener Button registers in its constructor, which toggles the checked
        // state first, so isChecked here already gives the new state.
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isChecked())  {
                    labelStyle.fontColor = Color.BLACK;
                } else {
                    labelStyle.fontColor = Color.WHITE;
                }
            }
        };
    }

    private static Drawable downDrawable(Assets assets) {
        return new TextureRegionDrawable(new TextureRegion(assets.getUpDrawable()));
    }

    private static Drawable checkedDrawable(Assets assets) {
        return new TextureRegionDrawable(new TextureRegion(assets.getChecked()));
    }

    private void buildRows() {
        labelStyle = assets.createLabelStyle();
        labelStyle.fontColor = Color.WHITE;
        nameLabel = new Label(playerStat.displayName(), labelStyle);
        // The name spans both columns of the stat rows below it.
        add(nameLabel).colspan(2);

        row();
        for (int i : statKeys) {
            final Label statLabel = new Label(PlayerStat.getStatDisplayText(i) + ":",
                    labelStyle);
            final Label statValue = new Label(playerStat.getStatDisplayValue(i), labelStyle);
            statLabels.add(statLabel);
            valueLabels.add(statValue);
            // Names are right aligned and values left aligned in adjacent cells, so the colons
            // line up down the middle.
            add(statLabel).padRight(4f)
                    .padLeft(4f)
                    .right();
            add(statValue).padRight(4f).left();

            statX = statLabel.getX() +  DensityUtil.dpToPixels(8f) ;
            statY = statLabel.getY();

            row();
        }

    }

    /**
     * setChecked does not fire a click, so the color is set here to match the unchecked
     * background; select does the same for the checked one.
     */
    public void deselect() {
        this.setChecked(false);
        this.labelStyle.fontColor = Color.WHITE;
    }

    /**
     * Example: with stat keys [3, 7, 9], highlightStat(7) colors the second row yellow and the
     * others white, while a key not in the list turns every row white. The yellow is the actor
     * color, which Label multiplies by the style's font color.
     */
    public void highlightStat(int statKey) {
        int index = 0;
        for (int i : statKeys) {
            final Label statLabel = this.statLabels.get(index);
            final Label statValue = this.valueLabels.get(index);
            if (i == statKey) {
                statLabel.setColor(Color.YELLOW);
                statValue.setColor(Color.YELLOW);
            } else {
                statLabel.setColor(Color.WHITE);
                statValue.setColor(Color.WHITE);
            }
            index++;
        }

    }

    public void select() {
        this.setChecked(true);
        this.labelStyle.fontColor = Color.BLACK;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }

    @Override
    public float getPrefHeight() {
        return DensityUtil.dpToPixels(140f);
    }

    @Override
    public float getPrefWidth() {
        return DensityUtil.dpToPixels(100f);
    }
}
