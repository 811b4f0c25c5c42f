/*
 * Bridges the view and the controller. The constructor builds the controller through MatchFactory
 * with this presenter as its listener; view commands are forwarded to the controller and listener
 * callbacks are relayed to the GameCallback view. A libGDX Timer chain ticks once a second toward
 * deadline, auto-picking near the cutoff and confirming at zero. setView must be called before any
 * callback fires, since view is used without a null check.
 */
package in.jalmemex.game.scorecards.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.hud.GameCallback;

import java.util.List;

public class MatchPresenter implements MatchListener, MatchControl {
	private final int matchType;

	final Assets assets;

	public MatchPresenter(int type) {
		this.matchType = type;
		controller = MatchFactory.createController(type, this);
		assets = ((ScorecardsGame) Gdx.app.getApplicationListener()).getAssets();
	}

	/**
	 * Cancelling first keeps at most one pending tick, so startCountdown and previewCard can both
	 * reschedule without doubling the ticks.
	 */
	final void scheduleTick() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = Timer.schedule(createTickTask(), 1);
	}

	private Task createTickTask() {
		return new Task() {
			@Override
			public void run() {
				// Clamped to zero so the view never shows a negative countdown and the zero branch
				// below is reached.
				long remaining = deadline - System.currentTimeMillis();
				if (remaining < 0) {
					remaining = 0;
				}
				view.showCountdown(remaining);
				// Repeats on each tick below the cutoff, but autoPick does nothing once a card is
				// selected.
				if (remaining < AppConstants.SELECTION_NEEDED_CUTOFF) {
					// auto-pick
					controller.autoPick();
				}
				// At zero the selection is confirmed and the chain stops; otherwise another
				// one-second tick is queued.
				if (remaining == 0) {
					// confirm
					controller.confirmSelection();
					cancelTick();
				} else {
					scheduleTick();
				}
			}
		};
	}

	final void cancelTick() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private Task timerTask;

	public final MatchController controller;

	@Override
	public void onRoundEnd() {
	}

	GameCallback view;
	private int currentRound;

	long deadline;

	@Override
	public void onRoundStarted(int roundNumber, int statId) {
		view.showStatus(statId);
		currentRound = roundNumber;
	}

	@Override
	public void showScore(int selfWins, int opponentWins, int matchResult) {
		view.showResult(selfWins, opponentWins, matchResult);
	}

	@Override
	public void showSelectedCard(PlayerStat card) {
		// Playing a card cancels the countdown so a later tick cannot auto-pick or confirm again.
		cancelTick();
		view.removePlayer(card);
	}

	@Override
	public void showRoundResult(PlayerStat selfCard, PlayerStat opponentCard, int statTypeId, int roundResult) {
		view.playRound(selfCard, opponentCard, statTypeId, roundResult);
	}

	public void setView(GameCallback callback) {
		view = callback;
	}

	@Override
	public void showPlayers(String selfPlayer, String opponentPlayer, int selfBet, int opponentBet, int selfTrophies, int opponentTrophies) {
		view.showBets(selfPlayer, opponentPlayer, selfBet, opponentBet, selfTrophies, opponentTrophies);
	}

	@Override
	public void showDeck(List<PlayerStat> deckOrder, List<Integer> statComboList) {
		view.setupRound(deckOrder, statComboList);
	}

	@Override
	public void finishRound() {
		controller.finishRound();
	}

	// Shortens the remaining time to at most three seconds once a card is previewed.
	@Override
	public void previewCard(PlayerStat card) {
		view.addPlayer(card);
		// Only moves the deadline earlier: if less than the cutoff already remains, the deadline
		// and the pending tick stay as they are.
		if (deadline >= System.currentTimeMillis() + AppConstants.SELECTION_NEEDED_CUTOFF) {
			deadline = System.currentTimeMillis() + AppConstants.SELECTION_NEEDED_CUTOFF;
			scheduleTick();
		}
	}

	@Override
	public void scoreRound() {
		controller.scoreRound();
	}

	@Override
	public void selectCard(PlayerStat card) {
		controller.onCardSelected(card);
	}

	@Override
	public void beginTurn() {
		controller.beginTurn();
	}

	@Override
	public void onOpponentTurn() {
		controller.onOpponentTurn();
	}

	@Override
	public void startCountdown() {
		// The first tick comes one second later, so the full remaining time is shown right away.
		deadline = System.currentTimeMillis() + AppConstants.MOVE_CUTOFF_MILLIS;
		scheduleTick();
		view.showCountdown(deadline - System.currentTimeMillis());
	}

	/**
	 * Stops the local countdown first, then lets the controller stop its own timers.
	 */
	public void stopTurn() {
		cancelTick();
		controller.onTurnStop();
	}

	public void startMatch() {
		controller.initialize();
	}

	public void cleanupTurn() {
		controller.onTurnCleanup();
	}
}
