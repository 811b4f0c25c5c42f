/*
 * Drives a scene2d Stage: each render call advances actors by the frame delta and then draws them,
 * and tables handed over through TableHost become actors on that stage.
 */
package in.jalmemex.game.scorecards.d;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import in.jalmemex.game.scorecards.Assets;

public class StageRenderer implements TableHost {
	private final Stage stage;
	private final Assets assets;

	public StageRenderer(Stage stage, Assets assets) {
		this.stage = stage;
		this.assets = assets;
	}

	/**
	 * Acting before drawing makes each frame show the actor updates for that same delta.
	 */
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void addTable(Table table) {
		stage.addActor(table);
	}
}
