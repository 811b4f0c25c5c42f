/*
 * Carries one game level decoded by Gson: player_stats is the pool of stats, and the several ID
 * lists name entries in it. The computer and user getters each pass their own ID list to
 * getPlayerStatList, which resolves it against that pool.
 */
package in.jalmemex.game.scorecards.net.rest_responses;

import com.google.gson.annotations.SerializedName;

import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.ArrayList;
import java.util.List;

public class GameLevelResponse {
    public int id;
    public int sportId;
    public int versionId;
    public int levelRange;
    public int cardsLength;

    @SerializedName("player_stats")
    public List<PlayerStat> playerStatList;

    public List<Integer> selectedStatIds;
    public List<Integer> computerPlayerStatIds;
    public ArrayList<Integer> playedStatIds;
    public List<Integer> userPlayerStatIds;

    /**
     * The output follows the order of statIds. An ID with no match is dropped, and a repeated ID
     * adds its stat again.
     */
    public List<PlayerStat> getPlayerStatList(List<Integer> statIds) {
        List<PlayerStat> statList = new ArrayList<>();
        for (int id : statIds) {
            for (PlayerStat ps : playerStatList) {
                if (ps.id == id) {
                    statList.add(ps);
                }
            }
        }
        return statList;
    }

    public List<PlayerStat> getComputerStatList() {
        return this.getPlayerStatList(computerPlayerStatIds);
    }

    public List<PlayerStat> getSelfStatList() {
        return this.getPlayerStatList(userPlayerStatIds);
    }

}
