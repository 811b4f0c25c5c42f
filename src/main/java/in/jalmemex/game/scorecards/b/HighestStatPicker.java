/*
 * Returns the opponent's card that compares highest on the current stat id, scanning the hand once
 * with the first card as the starting maximum.
 */
package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.PlayerStatComparator;

public class HighestStatPicker extends BaseCardPicker {
	public HighestStatPicker() {
	}

	@Override
	public PlayerStat pick(MatchState state) {
		PlayerStat currentMax = state.opponentHand.get(0);

		for (PlayerStat v : state.opponentHand) {
			// Using >= lets a later equal card replace the current max, so with tied top cards at
			// positions 1 and 3 the one at 3 wins.
			currentMax = (PlayerStatComparator.compare(v, currentMax, state.currentStatId) >= 0) ? v : currentMax;
		}

		return currentMax;
	}
}
