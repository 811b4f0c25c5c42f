/*
 * A place a scene2d Table can be added for display; StageRenderer puts it on its Stage.
 */
package in.jalmemex.game.scorecards.d;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public interface TableHost {
	void addTable(Table table);
}
