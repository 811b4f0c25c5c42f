/*
 * Holds a newly created match as decoded by Gson, including opponent details, both trophy bets and
 * the player's own stats.
 */
package in.jalmemex.game.scorecards.net.rest_responses;

import com.google.gson.annotations.SerializedName;

import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.List;

public class WaitingArenaCreateResponse {
    public String matchId;
    public String opponentUserName;
    public int firstStatTypeId;
    public String opponentUserId;
    public int opponentBetTrophies;
    public int selfBetTrophies;
    public int moveNumber;
    public int cardLength;
    /**
     * Gson fills this list from the normalized_player_stats key, not from the field's own name.
     */
    @SerializedName("normalized_player_stats")
    public List<PlayerStat> selfPlayerStatList;
    public List<Integer> statComboList;
}
