/*
 * Strategy contract: given the shared match state, return the card the opponent plays this turn,
 * or null for no play.
 */
package in.jalmemex.game.scorecards.b;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;

public interface CardPicker {
	PlayerStat pick(MatchState state);
}
