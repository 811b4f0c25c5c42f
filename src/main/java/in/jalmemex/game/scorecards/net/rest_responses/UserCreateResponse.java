/*
 * Holds a created user's profile as decoded by Gson; authToken is read from the JSON key token.
 */
package in.jalmemex.game.scorecards.net.rest_responses;

import com.google.gson.annotations.SerializedName;

public class UserCreateResponse {
    public String userId;
    public int goldCoins;
    public int diamonds;
    public int trophies;
    public String userName;

    public String googleId;
    @SerializedName("token")
    public String authToken;
}
