/*
 * Tests the match rules in package d without a screen: result codes, how the win counts and stats
 * used decide a match, which challenge types are online, how the AI controller deals, and the
 * order of calls in one round. Controller tests pass a Recorder as the MatchListener and compare
 * the strings it logged, which checks the controller's calls to its view in order. The round steps
 * beginTurn, onOpponentTurn, scoreRound and finishRound are called directly, one after another.
 */
package in.jalmemex.game.scorecards.d;

import static in.jalmemex.game.scorecards.data.PlayerStatsHolder.*;
import static org.junit.Assert.*;

import in.jalmemex.game.scorecards.data.PlayerStat;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchRulesTest {

    /** Records what a controller tells its view. */
    static class Recorder implements MatchListener {
        /**
         * One string per logged callback, in call order; showPlayers and showDeck add nothing
         * here.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The hand list given to showDeck, kept by reference so a test can check it is the
         * controller's own list.
         */
        List<PlayerStat> deck;
        /**
         * The result code from the latest showScore call.
         */
        int matchResult;

        public void onRoundEnd() { calls.add("end"); }
        public void onRoundStarted(int roundNumber, int statId) { calls.add("round " + roundNumber); }
        public void showScore(int selfWins, int opponentWins, int result) { calls.add("score " + selfWins + "-" + opponentWins); matchResult = result; }
        public void showSelectedCard(PlayerStat card) { calls.add("played " + card.displayName()); }
        public void showRoundResult(PlayerStat self, PlayerStat opponent, int statId, int result) { calls.add("result " + result); }
        public void showPlayers(String a, String b, int c, int d, int e, int f) { }
        public void showDeck(List<PlayerStat> selfHand, List<Integer> order) { deck = selfHand; }
        public void previewCard(PlayerStat card) { calls.add("preview " + card.displayName()); }
    }

    @Test
    public void resultCodes() {
        // Result codes go by the sign of the delta: positive gives 6, negative 7, zero 8; 4 is not
        // a result code.
        assertEquals(6, MatchState.resultFromDelta(3));
        assertEquals(7, MatchState.resultFromDelta(-1));
        assertEquals(8, MatchState.resultFromDelta(0));
        assertTrue(MatchState.isResultCode(6) && MatchState.isResultCode(7) && MatchState.isResultCode(8));
        assertFalse(MatchState.isResultCode(4));
    }

    /**
     * Runs updateMatchResult on a seven-card state. Only the number of used stat ids matters, so
     * the list is filled with copies of 1.
     */
    private static int result(int selfWins, int opponentWins, int statsUsed) {
        MatchState s = new MatchState();
        s.cardLength = 7;
        s.selfWins = selfWins;
        s.opponentWins = opponentWins;
        s.usedStatIds = new ArrayList<>(Collections.nCopies(statsUsed, 1));
        s.updateMatchResult();
        return s.matchResult;
    }

    @Test
    public void aMajorityOrAllStatsUsedDecidesTheMatch() {
        // Worked cases: 4-0 after 4 stats is a majority of 7 for self (6); 1-4 after 5 goes to the
        // opponent (7); 3-2 after 5 is still open (4); once all 7 stats are used the higher count
        // wins, and 3-3 is a tie (8).
        assertEquals(6, result(4, 0, 4));
        assertEquals(7, result(1, 4, 5));
        assertEquals(4, result(3, 2, 5));
        assertEquals(6, result(3, 2, 7));
        assertEquals(7, result(2, 3, 7));
        assertEquals(8, result(3, 3, 7));
    }

    @Test
    public void onlyTypeFourIsOnline() {
        // Of the types checked, only type 4 is online and server-dealt, and its picker is the null
        // one; types 1, 2, 3 and 9 are direct, unlocked and skip the opponent search.
        assertTrue(ChallengeRules.isOnlineMatch(4) && ChallengeRules.isServerDealt(4));
        assertFalse(ChallengeRules.isDirectMatch(4) || ChallengeRules.isUnlocked(4) || ChallengeRules.skipsOpponentSearch(4));
        for (int type : new int[] {1, 2, 3, 9}) {
            assertFalse(ChallengeRules.isOnlineMatch(type) || ChallengeRules.isServerDealt(type));
            assertTrue(ChallengeRules.isDirectMatch(type) && ChallengeRules.isUnlocked(type) && ChallengeRules.skipsOpponentSearch(type));
        }
        assertTrue(MatchFactory.createPicker(4) instanceof in.jalmemex.game.scorecards.b.NullCardPicker);
    }

    /**
     * A valid hand is seven cards: one marquee, three strong and three normal.
     */
    private static void assertHand(List<PlayerStat> hand) {
        assertEquals(7, hand.size());
        int marquee = 0, strong = 0, normal = 0;
        for (PlayerStat p : hand) {
            if (isMarquee(p)) marquee++;
            if (isStrong(p)) strong++;
            if (isNormal(p)) normal++;
        }
        assertEquals(1, marquee);
        assertEquals(3, strong);
        assertEquals(3, normal);
    }

    @Test
    public void theAiDealsTwoDistinctHandsAndEightStats() {
        // Dealing is random, so it is repeated 20 times to make a bad deal likely to show.
        for (int i = 0; i < 20; i++) {
            Recorder view = new Recorder();
            AiMatchController c = new AiMatchController(2, view);
            c.initialize();
            assertSame(c.state.selfHand, view.deck);
            assertHand(c.state.selfHand);
            assertHand(c.state.opponentHand);
            Set<PlayerStat> all = new HashSet<>(c.state.selfHand);
            all.addAll(c.state.opponentHand);
            // Fourteen distinct cards across two hands of seven means no card is in both hands.
            assertEquals(14, all.size());
            List<Integer> order = new ArrayList<>(c.state.deckOrder);
            Collections.sort(order);
            // Stats 1 to 4 appear twice each, eight entries in any order, so the list is sorted
            // before comparing.
            assertEquals(List.of(1, 1, 2, 2, 3, 3, 4, 4), order);
        }
    }

    @Test
    public void aRoundIsPreviewedPlayedAnsweredAndScored() {
        Recorder view = new Recorder();
        AiMatchController c = new AiMatchController(2, view);
        c.initialize();
        // Fixing both first cards and the first stat makes the round's outcome known: the self
        // card must win on sixes, giving result 6.
        c.state.selfHand.set(0, playerChrisGayle);
        c.state.opponentHand.set(0, playerAndrewRussel);
        c.state.deckOrder.set(0, PlayerStat.STAT_SIXES);
        c.beginTurn();
        assertEquals(PlayerStat.STAT_SIXES, c.state.currentStatId);
        // The first tap previews the card and the second plays it.
        c.onCardSelected(playerChrisGayle);
        c.onCardSelected(playerChrisGayle);
        // Taps after the card is played are ignored, and so is the auto-pick.
        c.onCardSelected(c.state.selfHand.get(1));
        c.autoPick();
        c.onOpponentTurn();
        c.scoreRound();
        c.finishRound();
        // The played card is logged once, because the later tap and the auto-pick add nothing;
        // then comes the score, and finishRound starts round 2.
        assertEquals(List.of("round 1", "preview Gayle", "played Gayle", "result 6", "score 1-0", "round 2"), view.calls);
        // Playing removes the card from selfHand and records the round's stat as used.
        assertEquals(6, c.state.selfHand.size());
        assertEquals(List.of(PlayerStat.STAT_SIXES), c.state.usedStatIds);
        // One win out of seven cards leaves the match undecided, so the code is 4.
        assertEquals(4, view.matchResult);
    }

    @Test
    public void autoPickPreviewsTheLowestCardAndConfirmPlaysIt() {
        Recorder view = new Recorder();
        AiMatchController c = new AiMatchController(1, view);
        c.initialize();
        // autoPick only previews: it sets selectedCard to the lowest card. confirmSelection then
        // makes that card the active one and stops waiting for input.
        c.beginTurn();
        c.autoPick();
        // Asking the picker again on the unchanged state gives the same card that autoPick
        // selected.
        PlayerStat lowest = c.autoPicker.pick(c.state);
        assertSame(lowest, c.state.selectedCard);
        c.confirmSelection();
        assertSame(lowest, c.state.activeCard);
        assertFalse(c.state.awaitingInput);
    }
}
