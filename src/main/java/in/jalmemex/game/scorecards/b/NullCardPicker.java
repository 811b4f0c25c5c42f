/*
 * Picker that returns null every time, so AiMatchController's onOpponentTurn sets no opponent card
 * and shows no round result.
 */
package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;

public class NullCardPicker extends BaseCardPicker {
	@Override
	public PlayerStat pick(MatchState s) {
		return null;
	}
}
