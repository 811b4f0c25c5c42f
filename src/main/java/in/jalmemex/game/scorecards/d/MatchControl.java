/*
 * Commands the view issues to drive a match; MatchPresenter implements each one, forwarding most
 * of them to its controller.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.data.PlayerStat;

public interface MatchControl {
	void finishRound();
	void scoreRound();
	void selectCard(PlayerStat card);
	void beginTurn();
	void onOpponentTurn();
	void startCountdown();
}
