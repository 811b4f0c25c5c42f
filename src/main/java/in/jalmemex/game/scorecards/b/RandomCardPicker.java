/*
 * Chooses a uniformly random card from the opponent's hand, making a fresh Random per call; an
 * empty hand makes nextInt(0) throw IllegalArgumentException.
 */
package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.Random;

public class RandomCardPicker extends BaseCardPicker {
	@Override
	public PlayerStat pick(MatchState state) {
		int randomIndex = new Random().nextInt(state.opponentHand.size());
		return state.opponentHand.get(randomIndex);
	}
}
