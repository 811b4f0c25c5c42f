/*
 * Orders two players on the stat named by a stat id. The result is positive when the first
 * player's value is higher, negative when it is lower, and 0 when they are equal or the id is
 * unknown.
 */
package in.jalmemex.game.scorecards.data;

public class PlayerStatComparator {
    /**
     * Reads the fields directly, so neither player may be null.
     */
    public static int compare(PlayerStat stat1, PlayerStat stat2, int statId) {
        switch (statId) {
            case PlayerStat.STAT_RUNS:
                return runsCompare(stat1.cricketRuns, stat2.cricketRuns);
            case PlayerStat.STAT_FIFTIES:
                return fiftiesCompare(stat1.cricketFifties, stat2.cricketFifties);
            case PlayerStat.STAT_SIXES:
                return sixesCompare(stat1.cricketSixes, stat2.cricketSixes);
            case PlayerStat.STAT_FOURS:
                return defaultCompare(stat1.cricketFours, stat2.cricketFours);
            case PlayerStat.STAT_MATCHES:
                return defaultCompare(stat1.cricketMatches, stat2.cricketMatches);
            case PlayerStat.STAT_AVERAGE:
                return defaultCompare(stat1.cricketBattingAverage, stat2.cricketBattingAverage);
            case PlayerStat.STAT_BALLS_FACED:
                return defaultCompare(stat1.cricketBallsFaced, stat2.cricketBallsFaced);
            case PlayerStat.STAT_STRIKE_RATE:
                return strikeRateCompare(stat1.cricketStrikeRate, stat2.cricketStrikeRate);
            case PlayerStat.STAT_HIGH_SCORE:
                return defaultCompare(stat1.cricketHighScore, stat2.cricketHighScore);
            default:
                return 0;
        }
    }

    /**
     * Int stats are widened to float here. Ints above 2^24 can round, so two close counts may
     * compare equal. A NaN on either side gives 0.
     */
    private static int defaultCompare(float stat1, float stat2) {
        if (stat1 > stat2) {
            return 1;
        } else if (stat1 < stat2) {
            return -1;
        } else {
            return 0;
        }
    }

    private static int fiftiesCompare(int stat1, int stat2) {
        // Returns the difference, not just its sign: 12 against 7 gives 5, so callers should test
        // only whether the result is above, below or at 0.
        return stat1 - stat2;
    }

    private static int runsCompare(int stat1, int stat2) {
        return stat1 - stat2;
    }

    private static int sixesCompare(int stat1, int stat2) {
        return stat1 - stat2;
    }

    /**
     * Float strike rates widen to double without loss; the result is -1, 0 or 1, just like
     * defaultCompare.
     */
    private static int strikeRateCompare(double stat1, double stat2) {
        if (stat1 > stat2) {
            return 1;
        } else if (stat1 < stat2) {
            return -1;
        } else {
            return 0;
        }
    }
}
