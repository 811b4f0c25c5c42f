package in.jalmemex.game.scorecards.data;

import com.google.a.a.c_2;

/**
 * One move between two users, with its timing, chosen players and result.
 */
public class MatchMove extends AbstractData {
    public static final int RESULT_TIE = 3;
    public static final int RESULT_SECOND_USER_WIN = 2;
    public static final int RESULT_FIRST_USER_WIN = 1;
    public static final int RESULT_UNKNOWN = 0;
    @c_2(a = "start_time") public long startTime;
    @c_2(a = "finish_time") public long finishTime;
    @c_2(a = "first_user_id") public String firstUserId;
    @c_2(a = "second_user_id") public String secondUserId;
    @c_2(a = "first_user_deal_time") public long firstUserDealTime;
    @c_2(a = "second_user_deal_time") public long secondUserDealTime;
    @c_2(a = "stat_type_id") public int statTypeId;
    @c_2(a = "expiry_time") public long expiryTime;
    @c_2(a = "first_user_player_id") public long firstUserPlayerId;
    @c_2(a = "second_user_player_id") public long secondUserPlayerId;
    @c_2(a = "match_id") public long matchId;
    @c_2(a = "result") public int result;
    @c_2(a = "move_number") public int moveNumber;

    /**
     * Any nonzero result counts as finished, including RESULT_TIE.
     */
    public boolean isFinished() {
        return result != 0;
    }

    /**
     * Null-safe id match. If usrId is the first user, or both ids are null, the second user's
     * player comes back. Any other usrId, even an unknown one, gets the first user's player.
     */
    public long opponentDroppedPlayerId(String usrId) {
        return (firstUserId == usrId || (firstUserId != null && firstUserId.equals(usrId))) ? secondUserPlayerId : firstUserPlayerId;
    }
}
