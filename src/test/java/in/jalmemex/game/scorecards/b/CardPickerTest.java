/*
 * Checks the card pickers in package b. Each picker takes a MatchState and gives the card to play
 * for the current stat, or null. Each test builds a state with the helper below and asserts which
 * exact card instance a picker returns. The ranked picker's answer also depends on the round
 * number and on what selfPlayed holds.
 */
package in.jalmemex.game.scorecards.b;

import static in.jalmemex.game.scorecards.data.PlayerStatsHolder.*;
import static org.junit.Assert.*;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CardPickerTest {

    /**
     * Sets only the fields the pickers read here. opponentHand and selfHand are separate lists
     * holding the same cards, so removing a card from one leaves the other whole; selfPlayed
     * starts empty.
     */
    private static MatchState state(int round, int statId, PlayerStat... opponentHand) {
        MatchState s = new MatchState();
        s.roundNumber = round;
        s.currentStatId = statId;
        s.opponentHand = new ArrayList<>(Arrays.asList(opponentHand));
        s.selfHand = new ArrayList<>(Arrays.asList(opponentHand));
        s.selfPlayed = new ArrayList<>();
        return s;
    }

    @Test
    public void highestTakesTheLaterCardOnATieAndLowestTheEarlier() {
        MatchState s = state(1, PlayerStat.STAT_STRIKE_RATE, playerChrisGayle, playerMSDhoni, playerDavidWarner);
        assertSame(playerChrisGayle, new HighestStatPicker().pick(s));
        // Only opponentHand loses the top card; selfHand still holds all three for the lowest
        // picker.
        s.opponentHand.remove(playerChrisGayle);
        assertSame(playerDavidWarner, new HighestStatPicker().pick(s));
        // Dhoni and Warner share 139.3; the lowest picker reads selfHand.
        assertSame(playerMSDhoni, new LowestStatPicker().pick(s));
    }

    @Test
    public void simplePickers() {
        MatchState s = state(1, PlayerStat.STAT_RUNS, playerABD, playerRaina);
        assertSame(playerABD, new FirstCardPicker().pick(s));
        assertNull(new NullCardPicker().pick(s));
        // The random picker's choice varies, so it is only checked to return a card from the
        // opponent's hand.
        assertTrue(s.opponentHand.contains(new RandomCardPicker().pick(s)));
    }

    @Test
    public void rankedPlaysARankOneOrNonMarqueeRankTwoCard() {
        // Raina is rank 1 in runs; Rohit rank 2 (strong).
        assertSame(playerRohitSharma, new RankedCardPicker().pick(state(1, PlayerStat.STAT_RUNS, playerViratKohli, playerRohitSharma, playerRaina)));
        assertSame(playerRaina, new RankedCardPicker().pick(state(2, PlayerStat.STAT_RUNS, playerViratKohli, playerRaina)));
    }

    @Test
    public void rankedWithoutARankedCardSavesTheMarqueeUntilTheOpponentSpendsOne() {
        // Raina is rank 2 in sixes but marquee, so he is held back for the weakest normal card.
        MatchState s = state(3, PlayerStat.STAT_SIXES, playerRaina, playerABD, playerJacquesKallis);
        assertSame(playerJacquesKallis, new RankedCardPicker().pick(s));
        // One card in selfPlayed is enough to switch the pick to the held-back marquee card.
        s.selfPlayed.add(playerChrisGayle);
        assertSame(playerRaina, new RankedCardPicker().pick(s));
    }

    @Test
    public void rankedGivesNullWithNoNormalCardAndHighestAfterRoundFour() {
        // In round 4 no card qualifies, so the picker gives null; from round 5 it falls back to
        // the highest figure for the stat.
        assertNull(new RankedCardPicker().pick(state(4, PlayerStat.STAT_SIXES, playerRaina, playerViratKohli)));
        assertSame(playerRaina, new RankedCardPicker().pick(state(5, PlayerStat.STAT_SIXES, playerABD, playerRaina, playerJacquesKallis)));
    }
}
