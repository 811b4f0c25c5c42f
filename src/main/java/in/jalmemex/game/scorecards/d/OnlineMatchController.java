/*
 * Plays a match relayed by a server over a socket. onMatchCreated loads the hand, ids and bets
 * from the create response, shows deck and players, and subscribes to "mmc" events. playCard emits
 * the move as "matchmove", and onOpponentTurn starts a 3-second timer that resends it while the
 * opponent's card is missing. Each "mmc" event cancels that timer and is handled on the libGDX
 * render thread: it sets the opponent card, updates scores and the match result, and stores the
 * next stat id and move number that the next startTurn uses.
 */
package in.jalmemex.game.scorecards.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import io.socket.emitter.Emitter;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.net.rest_responses.WaitingArenaCreateResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMatchController extends BaseMatchController {
	final Assets assets;

	protected OnlineMatchController(MatchListener listener) {
		super(listener);
		assets = ((ScorecardsGame) Gdx.app.getApplicationListener()).getAssets();
	}

	// 6 = round won, 7 = round lost
	private void playResultSound(int roundState) {
		// A volume at or below 0.01 plays no sound; the win counts are updated either way, so this
		// is where online round scores change.
		float v = assets.getSettings().getSoundVolume();
		if (roundState == 6) {
			if (v > 0.01) {
				assets.assets.get("sounds/win_sound.mp3", Sound.class).play(v);
			}
			state.selfWins++;
		} else if (roundState == 7) {
			state.opponentWins++;
			if (v > 0.01) {
				assets.assets.get("sounds/sndDie.mp3", Sound.class).play(v);
			}
		}
	}

	private void onMoveReceived(Object[] args) {
		JSONObject obj = (JSONObject) args[0];
		try {
			String responseMatchId = obj.getString("mid");
			int responseRoundNumber = obj.getInt("mNo");
			int responseRoundState = obj.getInt("ms");
			int responseMatchResult = obj.getInt("status");
			// Drops events for another round or match (ids compared case-insensitively), events
			// after a result, and events arriving before the player has played.
			if (responseRoundNumber != state.roundNumber ||
					!responseMatchId.equalsIgnoreCase(state.matchId)) {
				return;
			} else if (!state.isInProgress()) {
				return;
			} else if (state.activeCard == null) {
				return;
			}
			// Without "ops" the opponent card keeps its earlier value, which may still be null.
			if (obj.has("ops")) {
				state.opponentCard = new PlayerStat(obj.getJSONObject("ops"));
			}

			playResultSound(responseRoundState);

			state.roundState = responseRoundState;
			listener.showRoundResult(state.activeCard, state.opponentCard, state.currentStatId, responseRoundState);

			state.matchResult = responseMatchResult;
			// The next stat "nms" and move number "nmNo" are read only while the match continues;
			// they feed nextCardId and nextRoundNumber at the next startTurn.
			if (!MatchState.isResultCode(state.matchResult)) {
				int responseFirstStatTypeId = obj.getInt("nms");
				int responseMoveNumber = obj.getInt("nmNo");
				state.firstStatTypeId = responseFirstStatTypeId;
				state.moveNumber = responseMoveNumber;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			((ScorecardsGame) Gdx.app.getApplicationListener()).signInView.reportException(e);
		}
	}

	final void sendMove() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("mid", state.matchId);
			obj.put("mNo", state.roundNumber);
			obj.put("dpid", state.activeCard.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		assets.getSocket().emit("matchmove", obj);
	}

	private void onDeactivate() {
	}

	/**
	 * Synchronized because the socket listener calls cancelTimer off the render thread while Timer
	 * tasks call startTimer.
	 */
	final synchronized void startTimer() {
		cancelTimer();
		timerTask = Timer.schedule(createTimerTask(), 3);
	}

	final synchronized void cancelTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private Task timerTask;

	// Resends the move until the opponent's card has arrived.
	private Task createTimerTask() {
		return new Task() {
			@Override
			public void run() {
				// Resends only while the match is undecided, the player has played and no opponent
				// card has arrived; each resend queues the next check 3 seconds later.
				if (state.isUndecided() &&
						state.activeCard != null && state.opponentCard == null) {
					sendMove();
					startTimer();
				}
			}
		};
	}

	private void subscribeMatchChanges() {
		assets.getSocket().on("mmc", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				cancelTimer();
				// Posted to the render thread so the MatchState changes and view calls in
				// onMoveReceived happen on the libGDX main loop.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						onMoveReceived(args);
					}
				});
			}
		});
	}

	@Override
	public void onMatchCreated(WaitingArenaCreateResponse resp, User user) {
		state.selfHand = resp.selfPlayerStatList;
		state.matchId = resp.matchId;
		state.moveNumber = resp.moveNumber;
		state.firstStatTypeId = resp.firstStatTypeId;
		state.cardLength = resp.cardLength;
		state.statComboList = resp.statComboList;
		// Setting 4 marks the match undecided, which the resend timer requires.
		state.matchResult = 4;

		state.selfBetTrophies = resp.selfBetTrophies;
		state.opponentBetTrophies = resp.opponentBetTrophies;

		listener.showDeck(state.selfHand, state.statComboList);
		listener.showPlayers(assets.getSettings().userName(), user.userName, resp.selfBetTrophies, resp.opponentBetTrophies, assets.getSettings().getTrophies(), user.trophies);

		// Subscribed only after the match fields are set, since onMoveReceived checks the incoming
		// ids against them.
		subscribeMatchChanges();
	}

	@Override
	public void playCard(PlayerStat card) {
		super.playCard(card);
		sendMove();
	}

	@Override
	protected int nextCardId() {
		// Takes the stat id the server sent, from the create response or from the last move event.
		return state.firstStatTypeId;
	}

	@Override
	protected int nextRoundNumber() {
		return state.moveNumber;
	}

	@Override
	public void scoreRound() {
		// Only reports the counts; they were already changed in playResultSound when the move
		// result arrived.
		listener.showScore(state.selfWins, state.opponentWins, state.matchResult);
	}

	@Override
	public void beginTurn() {
		startTurn();
	}

	@Override
	public void onOpponentTurn() {
		startTimer();
	}

	@Override
	public void onTurnStop() {
		cancelTimer();
		onDeactivate();
	}

	@Override
	public void onTurnCleanup() {
	}
}
