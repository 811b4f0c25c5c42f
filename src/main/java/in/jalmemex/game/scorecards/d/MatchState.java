/*
 * Mutable record of one match, shared by the controllers and read by the pickers. matchResult uses
 * 6, 7 and 8 for win, loss and draw and 4 while undecided; roundState is 0 after finishRound, 4
 * once a turn starts, and the online controller sets it to the server's round state. The hand and
 * list fields start null and are filled by BaseMatchController.initialize.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.ArrayList;
import java.util.List;

public class MatchState {
	public List<PlayerStat> selfHand;
	public List<PlayerStat> selfPlayed;
	public List<PlayerStat> opponentHand;
	public List<PlayerStat> opponentPlayed;
	public int currentStatId;
	public int roundState;
	public List<Integer> usedStatIds;
	public ArrayList<Integer> deckOrder;
	public int matchResult;
	public PlayerStat selectedCard;
	public PlayerStat activeCard;
	public PlayerStat opponentCard;
	public String matchId;
	public List<Integer> statComboList;
	public int cardLength;
	public int firstStatTypeId;
	public int moveNumber;
	/**
	 * Starts true so the first taps are accepted even before startTurn runs.
	 */
	public boolean awaitingInput = true;
	public int selfWins = 0;
	public int opponentWins = 0;
	public int roundNumber = 0;
	public int opponentBetTrophies = 0;
	public int selfBetTrophies = 0;

	// 6 = win, 7 = loss, 8 = draw; 4 = still undecided
	public static boolean isResultCode(int value) {
		return value == 6 ||
				  value == 7 ||
				  value == 8;
	}

	/**
	 * The sign of a comparison picks the code: e.g. a delta of 3 gives 6, -2 gives 7, and 0 gives
	 * 8.
	 */
	public static int resultFromDelta(int delta) {
		return delta > 0 ? 6 : delta < 0 ?
				  7 : 8;
	}

	public void clearSelection() {
		selectedCard = null;
	}

	public boolean isSelected(PlayerStat card) {
		// Compares by id, so a different object with the same id counts as selected.
		return selectedCard != null && selectedCard.id == card.id;
	}

	public void clearActiveCard() {
		activeCard = null;
	}

	public void resetTurn() {
		clearActiveCard();
		clearSelection();
	}

	public void updateMatchResult() {
		// A majority of cardLength: 7 gives 4 and 6 gives 4.
		int mid = cardLength / 2 + 1;
		if (selfWins >= mid) {
			matchResult = 6;
		} else if (opponentWins >= mid) {
			matchResult = 7;
		} else if (usedStatIds != null && usedStatIds.size() >= cardLength) {
			if (selfWins > opponentWins) {
				matchResult = 6;
			} else if (selfWins < opponentWins) {
				matchResult = 7;
			} else {
				matchResult = 8;
			}
		} else {
			matchResult = 4;
		}
	}

	public boolean isUndecided() {
		return matchResult == 4;
	}

	public boolean isInProgress() {
		// A round counts as in progress until roundState holds a result code 6, 7 or 8.
		return roundState != 7 && roundState != 8 &&
				  roundState != 6;
	}
}
