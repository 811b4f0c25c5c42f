/*
 * Match record adding two user ids, sport id, start time and trophies.
 */
package in.jalmemex.game.scorecards.data;

public class Match extends AbstractData {
    long firstUserId;
    long secondUserId;
    long sportId;
    long startTime;
    int trophies;
}
