/*
 * Runs a match against a local picker. Unless the match type is server-dealt, initialize deals
 * both hands and fills deckOrder with two shuffled copies of the stat combo list. Each startTurn
 * takes the next stat id from deckOrder and adds one to the round number, onOpponentTurn asks the
 * picker for the opponent card, and scoreRound compares the two cards to update wins and the match
 * result. All of this reads and writes the MatchState inherited from BaseMatchController.
 */
package in.jalmemex.game.scorecards.d;

import in.jalmemex.game.scorecards.b.CardPicker;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.PlayerStatComparator;
import in.jalmemex.game.scorecards.data.PlayerStatsHolder;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.net.rest_responses.WaitingArenaCreateResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AiMatchController extends BaseMatchController {

	private static final String logTag = AiMatchController.class.getName();
	private final int matchType;
	/**
	 * Chosen from the match type by MatchFactory, so types 1, 2, 3 and 9 get distinct strategies
	 * and any other type gets the null picker.
	 */
	final CardPicker picker;

	// Deals distinct cards from source, alternating between self and opponent.
	private void dealCards(PlayerStat[] source, int numberToDeal) {
		// Records the source indices drawn in this call so none repeats; -1 marks unused slots.
		// numberToDeal must not exceed source.length, or the redraw loop cannot find a fresh index
		// and never ends.
		int[] indexArray = new int[numberToDeal];
		Arrays.fill(indexArray, -1);
		for (int i = 0; i < numberToDeal; i++) {
			int c = new Random().nextInt(source.length);
			while (containsIndex(indexArray, c)) {
				c = new Random().nextInt(source.length);
			}
			indexArray[i] = c;
			// Even draws go to self and odd draws to the opponent, so dealing 6 gives each side 3
			// cards.
			if (i % 2 == 0) {
				state.selfHand.add(source[c]);
			} else {
				state.opponentHand.add(source[c]);
			}

		}
	}

	public static List<Integer> defaultStatCombos() {
		List<Integer> statCombos = new ArrayList<>();
		statCombos.add(1);
		statCombos.add(2);
		statCombos.add(3);
		statCombos.add(4);
		return statCombos;
	}

	private void dealInitialCards() {
		// Each side gets one distinct marquee card, then cardLength-1 strong and cardLength-1
		// normal cards split alternately: with cardLength 7 that is 1 + 3 + 3 = 7 cards each. The
		// marquee list needs at least two entries, or the loop below never finds a different
		// index.
		int mareCardIndex = new Random().nextInt(PlayerStatsHolder.marqueeCardList.length);
		state.selfHand.add(PlayerStatsHolder.marqueeCardList[mareCardIndex]);
		int opponentMarqueeIndex;
		for (opponentMarqueeIndex = new Random().nextInt(PlayerStatsHolder.marqueeCardList.length); opponentMarqueeIndex == mareCardIndex;
			  opponentMarqueeIndex = new Random().nextInt(PlayerStatsHolder.marqueeCardList.length)) {
		}
		state.opponentHand.add(PlayerStatsHolder.marqueeCardList[opponentMarqueeIndex]);
		dealCards(PlayerStatsHolder.strongCardList, state.cardLength - 1);
		dealCards(PlayerStatsHolder.normalCardList, state.cardLength - 1);

		// Two independently shuffled copies of the stat list, e.g. 4 combos give 8 stat ids
		// consumed one per turn by nextCardId.
		state.deckOrder = new ArrayList<>();
		ArrayList<Integer> temp = new ArrayList<>(state.statComboList);
		Collections.shuffle(temp);
		ArrayList<Integer> temp2 = new ArrayList<>(state.statComboList);
		Collections.shuffle(temp2);
		state.deckOrder.addAll(temp);
		state.deckOrder.addAll(temp2);
	}

	private int compareRound() {
		// Compares the player's active card against the opponent's card on the current stat and
		// maps the sign to 6 (win), 7 (loss) or 8 (draw).
		int compareResult = PlayerStatComparator.compare(state.activeCard, state.opponentCard, state.currentStatId);
		return MatchState.resultFromDelta(compareResult);
	}


	@Override
	public void onMatchCreated(WaitingArenaCreateResponse resp, User user) {

	}

	// Checks whether index appears in the array's string form.
	public boolean containsIndex(int[] array, int index) {
		// Arrays.toString gives text like "[3, -1, -1]"; the pattern needs the index preceded by
		// '[' or a space and followed by ']' or ','. So 3 matches, 13 is not taken for 3, and 1 is
		// not found inside " -1,", because '-' precedes it.
		return Arrays.toString(array).matches(".*[\\[ ]" + index + "[\\],].*");
	}

	@Override
	public void initialize() {
		super.initialize();
		// Server-dealt match types skip local dealing and showing the deck here.
		if (!ChallengeRules.isServerDealt(matchType)) {
			state.statComboList = defaultStatCombos();
			dealInitialCards();
			listener.showDeck(state.selfHand, state.statComboList);
		}
	}

	@Override
	protected int nextCardId() {
		int c;
		// An exhausted deckOrder yields stat id 0 and tells the listener the round sequence has
		// ended.
		if (!state.deckOrder.isEmpty()) {
			c = state.deckOrder.remove(0);
		} else {
			c = 0;
			listener.onRoundEnd();
		}
		return c;
	}

	@Override
	protected int nextRoundNumber() {
		return state.roundNumber + 1;
	}

	@Override
	public void scoreRound() {
		int r = compareRound();
		// A draw (8) adds to neither count; updateMatchResult then decides the match from the new
		// counts.
		if (r == 6) {
			state.selfWins++;
		} else if (r == 7) {
			state.opponentWins++;
		}
		state.updateMatchResult();
		listener.showScore(state.selfWins, state.opponentWins, state.matchResult);
	}

	@Override
	public void beginTurn() {
		startTurn();
	}

	@Override
	public void onOpponentTurn() {
		PlayerStat card = picker.pick(state);
		// A null pick leaves opponentCard unset and shows no round result for this turn.
		if (card != null) {
			state.opponentCard = card;
			listener.showRoundResult(state.activeCard, card, state.currentStatId, compareRound());
		}
	}

	@Override
	public void onTurnStop() {
	}

	@Override
	public void onTurnCleanup() {
	}

	public AiMatchController(int matchType, MatchListener listener) {
		super(listener);
		this.matchType = matchType;
		picker = MatchFactory.createPicker(matchType);
	}
}
