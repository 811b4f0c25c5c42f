package in.jalmemex.game.scorecards.net.rest_responses;

import com.google.a.a.c_2;

/**
 * Fields never assigned keep Java defaults: null strings, zero counts.
 */
public class UserCreateResponse {
    public String userId;
    public int goldCoins;
    public int diamonds;
    public int trophies;
    public String userName;

    public String googleId;
    @c_2(a = "token")
    public String authToken;
}
