/*
 * Lists the calls that drive the match screen: card setup, stat prompts and the countdown, the
 * player's pick, round play, bets and scores. GameHud implements each of them.
 */
package in.jalmemex.game.scorecards.hud;

import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.List;

public interface GameCallback {
    void showStatus(int statId);

    void showResult(int p1Score, int p2Score, int result);

    void showCountdown(long ms);

    void addPlayer(PlayerStat p1);

    void playRound(PlayerStat p1Stat, PlayerStat p2Stat, int cat, int winner);

    void showBets(String p1Name, String p2Name, int p1BetTrophies, int p2BetTrophies, int p1Trophies, int p2Trophies);

    void setupRound(List<PlayerStat> playerStats, List<Integer> allCards);

    void removePlayer(PlayerStat playerStat);
}
