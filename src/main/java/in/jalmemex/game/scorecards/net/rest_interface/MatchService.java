/*
 * Service interface that declares no requests.
 */
package in.jalmemex.game.scorecards.net.rest_interface;

public interface MatchService {
}
