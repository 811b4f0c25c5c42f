/*
 * Vertical group that stores the width given to its constructor and starts with no children.
 */
package in.jalmemex.game.scorecards.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

import in.jalmemex.game.scorecards.Assets;

public class ScoreColumn extends VerticalGroup {
    private final int width;

    public ScoreColumn(int width, Assets assets) {
        this.width = width;

    }



}
