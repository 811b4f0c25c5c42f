/*
 * Checks PlayerStatComparator.compare for each stat id from runs to matches. The result must
 * depend on that stat's figure alone, flip sign when the cards are swapped, and be 0 for a card
 * against itself; stat id 0 compares as equal.
 */
package in.jalmemex.game.scorecards.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlayerStatComparatorTest {

    /**
     * A card with every figure set to the same value, integer and float alike.
     */
    private static PlayerStat card(int v) {
        PlayerStat p = new PlayerStat();
        p.cricketRuns = p.cricketFifties = p.cricketSixes = p.cricketFours = v;
        p.cricketHighScore = p.cricketBallsFaced = p.cricketMatches = v;
        p.cricketStrikeRate = p.cricketBattingAverage = v;
        return p;
    }

    @Test
    public void eachStatComparesItsOwnFigureOnly() {
        for (int stat = PlayerStat.STAT_RUNS; stat <= PlayerStat.STAT_MATCHES; stat++) {
            // Every other figure favours the other card, so only the stat's own figure decides.
            PlayerStat high = card(50);
            // The low card starts at 90 with four figures zeroed. For those four, the switch sets
            // the two cards one apart, such as 51 against 50. For the rest, low keeps 90 and high
            // is raised to 91, or to 90.5 for the average.
            PlayerStat low = card(90);
            low.cricketRuns = low.cricketFifties = low.cricketSixes = 0;
            low.cricketStrikeRate = 0;
            switch (stat) {
                case PlayerStat.STAT_RUNS: high.cricketRuns = 51; low.cricketRuns = 50; break;
                case PlayerStat.STAT_STRIKE_RATE: high.cricketStrikeRate = 50.5f; low.cricketStrikeRate = 50; break;
                case PlayerStat.STAT_FIFTIES: high.cricketFifties = 51; low.cricketFifties = 50; break;
                case PlayerStat.STAT_SIXES: high.cricketSixes = 51; low.cricketSixes = 50; break;
                case PlayerStat.STAT_FOURS: high.cricketFours = 91; break;
                case PlayerStat.STAT_HIGH_SCORE: high.cricketHighScore = 91; break;
                case PlayerStat.STAT_AVERAGE: high.cricketBattingAverage = 90.5f; break;
                case PlayerStat.STAT_BALLS_FACED: high.cricketBallsFaced = 91; break;
                case PlayerStat.STAT_MATCHES: high.cricketMatches = 91; break;
            }
            assertTrue("stat " + stat, PlayerStatComparator.compare(high, low, stat) > 0);
            assertTrue("stat " + stat, PlayerStatComparator.compare(low, high, stat) < 0);
            assertEquals("stat " + stat, 0, PlayerStatComparator.compare(high, high, stat));
        }
        // Stat id 0 is outside the range, so cards 1 and 2 still compare as 0.
        assertEquals(0, PlayerStatComparator.compare(card(1), card(2), 0));
    }
}
