/*
 * Callbacks controllers use to report match progress to the presentation side; MatchPresenter
 * implements them by forwarding to its GameCallback view.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.List;

public interface MatchListener {
	void onRoundEnd();

	void onRoundStarted(int roundNumber, int statId);

	void showScore(int selfWins, int opponentWins, int matchResult);

	void showSelectedCard(PlayerStat card);

	/**
	 * The AI controller passes 6, 7 or 8 from compareRound; the online controller passes the
	 * server's round state.
	 */
	void showRoundResult(PlayerStat selfCard, PlayerStat opponentCard, int statTypeId, int roundResult);

	void showPlayers(String selfPlayer, String opponentPlayer, int selfBet, int opponentBet, int selfTrophies, int opponentTrophies);

	void showDeck(List<PlayerStat> selfHand, List<Integer> order);

	void previewCard(PlayerStat card);
}
