/*
 * Maps integer match type codes to an opponent picker and to a controller; the two switches agree
 * on which types are local.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.b.CardPicker;
import in.jalmemex.game.scorecards.b.FirstCardPicker;
import in.jalmemex.game.scorecards.b.HighestStatPicker;
import in.jalmemex.game.scorecards.b.NullCardPicker;
import in.jalmemex.game.scorecards.b.RandomCardPicker;
import in.jalmemex.game.scorecards.b.RankedCardPicker;

public class MatchFactory {
	public static CardPicker createPicker(int matchType) {
		// Type 1 is random, 2 highest stat, 3 ranked, 9 first card; every other code, including 4,
		// gets the null picker.
		switch (matchType) {
			case 1:
				return new RandomCardPicker();
			case 2:
				return new HighestStatPicker();
			case 3:
				return new RankedCardPicker();
			case 9:
				return new FirstCardPicker();
			default:
				return new NullCardPicker();
		}
	}

	public static MatchController createController(int matchType, MatchListener listener) {
		// Only type 4 gives the online controller; every other code, known or not, falls through
		// to the AI controller with its matching picker.
		switch (matchType) {
			case 4:
				return new OnlineMatchController(listener);
			case 1:
			case 2:
			case 3:
			case 9:
			default:
				return new AiMatchController(matchType, listener);
		}
	}
}
