/*
 * Retrofit declarations for form-encoded POSTs that create a game user from a name and sport, or
 * register a Google sign-in; both answer with a UserCreateResponse.
 */
package in.jalmemex.game.scorecards.net.rest_interface;

import in.jalmemex.game.scorecards.net.rest_responses.UserCreateResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {
    @FormUrlEncoded
    @POST("v1/users")
    Call<UserCreateResponse> createUser(@Field("username") String username, @Field("sport_id") int sportId);

    @FormUrlEncoded
    @POST("v1/google_signin")
    Call<UserCreateResponse> addGoogleSignIn(@Field("googleToken") String googleToken, @Field("photoUrl") String photoUrl);

}
