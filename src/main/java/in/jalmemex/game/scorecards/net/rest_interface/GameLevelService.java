/*
 * Declares the Retrofit GET that fetches one game level as JSON, with the id as a path segment.
 */
package in.jalmemex.game.scorecards.net.rest_interface;

import in.jalmemex.game.scorecards.net.rest_responses.GameLevelResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GameLevelService {
    @GET("game_levels/{id}.json")
    Call<GameLevelResponse> show(@Path("id") String id);

}
