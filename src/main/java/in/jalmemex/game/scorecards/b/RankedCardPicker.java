/*
 * Opponent strategy that, up to round 4, plays the first card ranked 1 for the current stat, or
 * ranked 2 if not marquee. Failing that, it plays the highest card once the player has spent a
 * marquee card, and otherwise the weakest normal card. From round 5 on it plays the highest card.
 */
package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.PlayerStatComparator;
import in.jalmemex.game.scorecards.data.PlayerStatsHolder;

import java.util.List;

public class RankedCardPicker extends HighestStatPicker {
	/**
	 * True as soon as any card in the list is marquee; an empty list gives false.
	 */
	private boolean hasMarquee(List<PlayerStat> hand) {
		for (PlayerStat item : hand) {
			if (PlayerStatsHolder.isMarquee(item)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public PlayerStat pick(MatchState s) {
		if (s.roundNumber <= 4) {
			int statId = s.currentStatId;
			for (PlayerStat card: s.opponentHand) {
				int r = card.rankForStatId(statId);
				// Hand order decides between several qualifying cards: the earliest one is
				// returned.
				if (r == 1 || (r == 2 && !PlayerStatsHolder.isMarquee(card))) {
					return card;
				}
			}
			// Checks the player's played pile, not the opponent's hand, so the choice reacts to
			// what the player has already used.
			if (hasMarquee(s.selfPlayed)) {
				return super.pick(s);
			} else {
				PlayerStat lowCard = null;
				for (PlayerStat card: s.opponentHand) {
					// Keeps the weakest normal card, replacing it only when compare(card, lowCard)
					// is negative. Returns null when no normal card is in the hand.
					lowCard = PlayerStatsHolder.isNormal(card) &&
							(lowCard == null || PlayerStatComparator.compare(card, lowCard, statId) < 0) ? card : lowCard;
				}
				// A null here means no opponent card is set this turn, since onOpponentTurn skips
				// null picks.
				return lowCard;
			}
		}
		return super.pick(s);
	}
}
