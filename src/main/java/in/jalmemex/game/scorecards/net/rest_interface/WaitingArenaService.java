/*
 * Retrofit declaration of a form-encoded POST that creates a waiting-arena entry for a user in a
 * sport, sending the user id and auth token.
 */
package in.jalmemex.game.scorecards.net.rest_interface;

import in.jalmemex.game.scorecards.net.rest_responses.WaitingArenaCreateResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WaitingArenaService {
    @FormUrlEncoded
    @POST("v1/waiting_arenas")
    Call<WaitingArenaCreateResponse> create(@Field("sport") String sport, @Field("user_id") String userId,
                                             @Field("auth_token") String auth_key);


}
