/*
 * Holds the result of a move as decoded by Gson, with a lookup that searches the normalized stats
 * by ID.
 */
package in.jalmemex.game.scorecards.net.rest_responses;

import com.google.gson.annotations.SerializedName;

import in.jalmemex.game.scorecards.data.MatchMove;
import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.List;

public class MakeMoveResponse {
    @SerializedName("match_move")
    public MatchMove matchMove;

    @SerializedName("next_match_move")
    public MatchMove nextMatchMove;

    @SerializedName("normalized_player_stats")
    public List<PlayerStat> normalizedPlayerStatList;

    /**
     * Scans the list in order and returns the first stat whose id equals playerId, or null if none
     * matches.
     */
    public PlayerStat playerStatForPlayerId(long playerId) {
        for (PlayerStat playerStat : this.normalizedPlayerStatList) {
            if (playerStat.id == playerId) {
                return playerStat;
            }
        }
        return null;
    }
}
