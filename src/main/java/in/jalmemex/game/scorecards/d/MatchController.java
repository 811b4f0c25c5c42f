/*
 * Declares the steps one match goes through, called from outside: setting up, choosing a card by
 * tap or automatically, confirming, finishing and scoring rounds, the turn changes, and the
 * server's reply to creating a match.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.net.rest_responses.WaitingArenaCreateResponse;

/**
 * Runs one match; MatchPresenter drives it and hears back through MatchListener.
 */
public interface MatchController {
	void initialize();

	void onCardSelected(PlayerStat card);

	void autoPick();

	void confirmSelection();

	void finishRound();

	void scoreRound();

	void beginTurn();

	void onOpponentTurn();

	void onTurnStop();

	void onTurnCleanup();

	/**
	 * Receives the server's reply to a waiting-arena creation together with the user it was made
	 * for.
	 */
	void onMatchCreated(WaitingArenaCreateResponse resp, User user);
}
