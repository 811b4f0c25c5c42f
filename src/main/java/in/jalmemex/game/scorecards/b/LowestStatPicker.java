package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.PlayerStatComparator;

/**
 * Used as the auto-pick for the local player, so it reads selfHand.
 */
public class LowestStatPicker extends BaseCardPicker {
	@Override
	public PlayerStat pick(MatchState state) {
		PlayerStat min_card = state.selfHand.get(0);
		for (PlayerStat item : state.selfHand) {
			// Keeps the current card whenever compare(current, item) is not positive, so ties keep
			// the earlier card.
			min_card = (PlayerStatComparator.compare(min_card, item, state.currentStatId) <= 0) ? min_card : item;
		}
		return min_card;
	}
}
