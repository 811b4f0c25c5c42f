/*
 * A single move of a match, with fields mapped from snake_case JSON names through Gson
 * annotations. It holds both users' ids, the player id each one dropped, their deal times, the
 * stat type, expiry and a result code.
 */
package in.jalmemex.game.scorecards.data;

import com.google.gson.annotations.SerializedName;

public class MatchMove extends AbstractData {
    public static final int RESULT_TIE = 3;
    public static final int RESULT_SECOND_USER_WIN = 2;
    public static final int RESULT_FIRST_USER_WIN = 1;
    public static final int RESULT_UNKNOWN = 0;
    @SerializedName("start_time") public long startTime;
    @SerializedName("finish_time") public long finishTime;
    @SerializedName("first_user_id") public String firstUserId;
    @SerializedName("second_user_id") public String secondUserId;
    @SerializedName("first_user_deal_time") public long firstUserDealTime;
    @SerializedName("second_user_deal_time") public long secondUserDealTime;
    @SerializedName("stat_type_id") public int statTypeId;
    @SerializedName("expiry_time") public long expiryTime;
    @SerializedName("first_user_player_id") public long firstUserPlayerId;
    @SerializedName("second_user_player_id") public long secondUserPlayerId;
    @SerializedName("match_id") public long matchId;
    @SerializedName("result") public int result;
    @SerializedName("move_number") public int moveNumber;

    /**
     * Any non-zero result (first win 1, second win 2, tie 3) counts as finished; only
     * RESULT_UNKNOWN 0 does not.
     */
    public boolean isFinished() {
        return result != 0;
    }

    /**
     * Returns the other side's player id. If usrId equals firstUserId, by reference or by equals,
     * the second user's player id comes back. Otherwise, including when usrId matches neither
     * user, firstUserPlayerId is returned.
     */
    public long opponentDroppedPlayerId(String usrId) {
        return (firstUserId == usrId || (firstUserId != null && firstUserId.equals(usrId))) ? secondUserPlayerId : firstUserPlayerId;
    }
}
