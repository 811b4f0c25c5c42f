/*
 * Holds one cricket player's stats and turns stat ids into labels, values and ranks. An object is
 * filled either from explicit constructor arguments or from a JSON object whose stat keys are the
 * decimal text of the STAT_* ids. Static helpers map a stat id to a short label or a full name.
 * Instance methods map it to this player's value or rank. PlayerStatComparator reads the same
 * public fields to order two players on one stat.
 */
package in.jalmemex.game.scorecards.data;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStat {
    /**
     * Card types and stat strengths reuse the values 1 to 3; the strength constants are declared
     * in the order 1, 3, 2.
     */
    public static final int CARD_TYPE_MARQUEE = 1;
    public static final int CARD_TYPE_STRONG = 2;
    public static final int CARD_TYPE_NORMAL = 3;
    public static final String STR_STAT_TYPE_RUNS = "runs";
    public static final String STR_STAT_TYPE_STRIKE_RATE = "strike-rate";
    public static final String STR_STAT_TYPE_FIFTIES = "fifties";
    public static final String STR_STAT_TYPE_SIXES = "sixes";
    /**
     * Ids 1 to 9 drive every switch here and double as JSON keys, so STAT_SIXES 4 is read from the
     * key "4"; renumbering one breaks parsing and labels together.
     */
    public static final int STAT_RUNS = 1;
    public static final int STAT_STRIKE_RATE = 2;
    public static final int STAT_FIFTIES = 3;
    public static final int STAT_SIXES = 4;
    public static final int STAT_FOURS = 5;
    public static final int STAT_HIGH_SCORE = 6;
    public static final int STAT_AVERAGE = 7;
    public static final int STAT_BALLS_FACED = 8;
    public static final int STAT_MATCHES = 9;
    public static final int STAT_STRENGTH_MARQUEE = 1;
    public static final int STAT_STRENGTH_NORMAL = 3;
    public static final int STAT_STRENGTH_STRONG = 2;
    public int cricketRuns;
    public int cricketSixes;
    /**
     * The four rank fields are set only by the long constructor; the JSON constructor leaves them
     * at 0.
     */
    public int cricketStrikeRateRank;
    public int id;
    public String name;
    public String displayName;
    public String nickName;
    public float cricketStrikeRate;
    public int cricketFifties;
    public int cricketRunsRank;
    public int cricketSixesRank;
    public int cricketFiftiesRank;
    public int cricketRating;
    public float cricketBattingAverage;
    public int cricketFours;
    public int cricketBallsFaced;
    public int cricketMatches;
    public int cricketHighScore;

    /**
     * Leaves every field at its Java default: numbers 0 and strings null.
     */
    public PlayerStat() {
    }

    /**
     * Parameter order lists strikeRateRank before fiftiesRank, so positional callers must follow
     * it. Average, fours, balls faced, matches and high score stay 0.
     */
    public PlayerStat(int id, String name, String displayName, String nickName, int runs, float strikeRate, int fifties, int sixes, int rating,
                      int runsRank, int strikeRateRank, int fiftiesRank, int sixesRank) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.nickName = nickName;
        this.cricketRuns = runs;
        this.cricketStrikeRate = strikeRate;
        this.cricketFifties = fifties;
        this.cricketSixes = sixes;
        this.cricketRating = rating;
        this.cricketRunsRank = runsRank;
        this.cricketSixesRank = sixesRank;
        this.cricketStrikeRateRank = strikeRateRank;
        this.cricketFiftiesRank = fiftiesRank;
    }

    public PlayerStat(JSONObject json) {
        try {
            // The key "n" fills displayName only, so name and nickName stay null. "n" and "id" are
            // required: if either is missing, a JSONException ends parsing early.
            this.displayName = json.getString("n");
            this.id = json.getInt("id");
            // Each stat is read only when its key exists; an absent key leaves the field at 0.
            if (json.has(String.valueOf(STAT_RUNS))) {
                this.cricketRuns = json.getInt(String.valueOf(STAT_RUNS));
            }
            if (json.has(String.valueOf(STAT_FIFTIES))) {
                this.cricketFifties = json.getInt(String.valueOf(STAT_FIFTIES));
            }
            if (json.has(String.valueOf(STAT_SIXES))) {
                this.cricketSixes = json.getInt(String.valueOf(STAT_SIXES));
            }
            if (json.has(String.valueOf(STAT_STRIKE_RATE))) {
                // Read as a double and narrowed to float, so a value such as 135.62 is stored as
                // the nearest float.
                this.cricketStrikeRate = (float) json.getDouble(String.valueOf(STAT_STRIKE_RATE));
            }
            if (json.has(String.valueOf(STAT_AVERAGE))) {
                this.cricketBattingAverage = (float) json.getDouble(String.valueOf(STAT_AVERAGE));
            }
            if (json.has(String.valueOf(STAT_MATCHES))) {
                this.cricketMatches = json.getInt(String.valueOf(STAT_MATCHES));
            }
            if (json.has(String.valueOf(STAT_FOURS))) {
                this.cricketFours = json.getInt(String.valueOf(STAT_FOURS));
            }
            if (json.has(String.valueOf(STAT_BALLS_FACED))) {
                this.cricketBallsFaced = json.getInt(String.valueOf(STAT_BALLS_FACED));
            }
            if (json.has(String.valueOf(STAT_HIGH_SCORE))) {
                this.cricketHighScore = json.getInt(String.valueOf(STAT_HIGH_SCORE));
            }
        } catch (JSONException e) {
            // The failure is only printed. The caller gets an object filled up to the failing key,
            // and any later fields stay at their defaults.
            e.printStackTrace();
        }
    }

    /**
     * Only the sign matters: 5 gives "youWin", -2 gives "youLose", 0 gives "tie".
     */
    public static String getResultString(int result) {
        return result > 0 ? "youWin" : result < 0 ? "youLose" : "tie";
    }

    /**
     * Short column labels; an id outside 1 to 9 yields "NA".
     */
    public static String getStatDisplayText(int stat) {
        String returnStr;
        switch (stat) {

            case PlayerStat.STAT_RUNS:
                returnStr = "R";
                break;
            case PlayerStat.STAT_SIXES:
                returnStr = "6s";
                break;
            case PlayerStat.STAT_FIFTIES:
                returnStr = "50s";
                break;
            case PlayerStat.STAT_STRIKE_RATE:
                returnStr = "SR";
                break;
            case PlayerStat.STAT_AVERAGE:
                returnStr = "AVG";
                break;
            case PlayerStat.STAT_FOURS:
                returnStr = "4s";
                break;
            case PlayerStat.STAT_HIGH_SCORE:
                returnStr = "HS";
                break;
            case PlayerStat.STAT_BALLS_FACED:
                returnStr = "BF";
                break;
            case PlayerStat.STAT_MATCHES:
                returnStr = "M";
                break;
            default:
                returnStr = "NA";
                break;
        }
        return returnStr;
    }

    /**
     * Full stat names; an unknown id returns placeholder text instead of throwing.
     */
    public static String getStatText(int stat) {
        String strToDisplay;
        switch (stat) {

            case PlayerStat.STAT_RUNS:
                strToDisplay = "Runs";
                break;
            case PlayerStat.STAT_SIXES:
                strToDisplay = "Sixes";
                break;
            case PlayerStat.STAT_FIFTIES:
                strToDisplay = "Fifties";
                break;
            case PlayerStat.STAT_STRIKE_RATE:
                strToDisplay = "Strike Rate";
                break;
            case PlayerStat.STAT_AVERAGE:
                strToDisplay = "Average";
                break;
            case PlayerStat.STAT_FOURS:
                strToDisplay = "Fours";
                break;
            case PlayerStat.STAT_HIGH_SCORE:
                strToDisplay = "High Score";
                break;
            case PlayerStat.STAT_BALLS_FACED:
                strToDisplay = "Balls Faced";
                break;
            case PlayerStat.STAT_MATCHES:
                strToDisplay = "Matches";
                break;
            default:
                strToDisplay = "Should not be here";
                break;
        }
        return strToDisplay;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Ints print as plain digits. Floats use Java's float formatting, so a strike rate of 50f
     * prints as "50.0". An unknown id gives "NA".
     */
    public String getStatDisplayValue(int stat) {
        String returnStr;
        switch (stat) {

            case PlayerStat.STAT_RUNS:
                returnStr = String.valueOf(cricketRuns);
                break;
            case PlayerStat.STAT_SIXES:
                returnStr = String.valueOf(cricketSixes);
                break;
            case PlayerStat.STAT_FIFTIES:
                returnStr = String.valueOf(cricketFifties);
                break;
            case PlayerStat.STAT_STRIKE_RATE:
                returnStr = String.valueOf(cricketStrikeRate);
                break;
            case PlayerStat.STAT_AVERAGE:
                returnStr = String.valueOf(cricketBattingAverage);
                break;
            case PlayerStat.STAT_FOURS:
                returnStr = String.valueOf(cricketFours);
                break;
            case PlayerStat.STAT_HIGH_SCORE:
                returnStr = String.valueOf(cricketHighScore);
                break;
            case PlayerStat.STAT_BALLS_FACED:
                returnStr = String.valueOf(cricketBallsFaced);
                break;
            case PlayerStat.STAT_MATCHES:
                returnStr = String.valueOf(cricketMatches);
                break;
            default:
                returnStr = "NA";
                break;
        }
        return returnStr;
    }

    public boolean isMarquee(List<Integer> counterStatIds) {
        return true;
    }

    /**
     * Only runs, fifties and strike rate have their own cases. Every other id falls to the sixes
     * rank, including fours, matches and ids outside the table.
     */
    public int rankForStatId(int statId) {
        int rankToReturn;
        switch (statId) {
            case PlayerStat.STAT_RUNS:
                rankToReturn = cricketRunsRank;
                break;
            case PlayerStat.STAT_FIFTIES:
                rankToReturn = cricketFiftiesRank;
                break;
            case PlayerStat.STAT_STRIKE_RATE:
                rankToReturn = cricketStrikeRateRank;
                break;
            default:
                rankToReturn = cricketSixesRank;
                break;
        }
        return rankToReturn;
    }
}
