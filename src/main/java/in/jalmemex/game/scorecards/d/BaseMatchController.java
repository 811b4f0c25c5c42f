/*
 * Holds the turn flow shared by both controllers. initialize builds an empty MatchState with seven
 * cards per hand, and startTurn takes the stat id and round number from the subclass and opens
 * input. Card selection is two-step: the first tap on a card previews it and a second tap on the
 * same card plays it. finishRound moves both played cards to the played piles, records the stat as
 * used and starts the next turn at once.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.b.LowestStatPicker;
import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.ArrayList;

public abstract class BaseMatchController implements MatchController {
	protected MatchState state;
	protected final MatchListener listener;
	/**
	 * Picks the lowest card on the current stat from the player's own hand, used when the
	 * countdown runs low.
	 */
	final LowestStatPicker autoPicker;

	protected BaseMatchController(MatchListener listener) {
		this.listener = listener;
		autoPicker = new LowestStatPicker();
	}

	@Override
	public void finishRound() {
		// Cards are removed from the hands by equals before the active and opponent cards are
		// cleared, so the removals must come first.
		state.selfHand.remove(state.activeCard);
		state.selfPlayed.add(state.activeCard);
		state.opponentHand.remove(state.opponentCard);
		state.opponentPlayed.add(state.opponentCard);
		state.activeCard = null;
		state.opponentCard = null;
		state.roundState = 0;
		state.usedStatIds.add(state.currentStatId);
		startTurn();
	}

	@Override
	public void onCardSelected(PlayerStat card) {
		// Taps are ignored from the moment a card is played until the next startTurn sets
		// awaitingInput again.
		if (!state.awaitingInput) {
			return;
		}
		// A tap on the already selected card (same id) plays it; any other card resets the turn
		// and becomes the new preview.
		if (state.isSelected(card)) {
			playCard(card);
		} else {
			state.resetTurn();
			state.selectedCard = card;
			listener.previewCard(card);
		}
	}

	@Override
	public void initialize() {
		state = new MatchState();
		state.selfHand = new ArrayList<>();
		state.opponentHand = new ArrayList<>();
		state.deckOrder = new ArrayList<>();
		state.selfPlayed = new ArrayList<>();
		state.opponentPlayed = new ArrayList<>();
		state.usedStatIds = new ArrayList<>();
		state.cardLength = 7;
	}

	public void playCard(PlayerStat card) {
		state.resetTurn();
		state.activeCard = card;
		state.awaitingInput = false;
		listener.showSelectedCard(card);
	}

	@Override
	public void autoPick() {
		// Because selectedCard is null here, onCardSelected takes the preview path, so autoPick
		// only previews the lowest card and confirmSelection plays it.
		if (state.selectedCard == null) {
			onCardSelected(autoPicker.pick(state));
		}
	}

	@Override
	public void confirmSelection() {
		playCard(state.selectedCard);
	}

	public void startTurn() {
		state.currentStatId = nextCardId();
		state.roundNumber = nextRoundNumber();
		state.awaitingInput = true;
		listener.onRoundStarted(state.roundNumber, state.currentStatId);
		// roundState becomes 4 only after the listener has been told the round started.
		state.roundState = 4;
	}

	protected abstract int nextCardId();

	protected abstract int nextRoundNumber();
}
