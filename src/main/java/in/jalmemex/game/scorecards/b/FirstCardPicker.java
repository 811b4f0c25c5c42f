/*
 * Picks the opponent's first card in hand order; an empty hand makes get(0) throw
 * IndexOutOfBoundsException.
 */
package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;

public class FirstCardPicker extends BaseCardPicker {
	@Override
	public PlayerStat pick(MatchState s) {
		return s.opponentHand.get(0);
	}
}
