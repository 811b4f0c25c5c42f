/*
 * Holds a user's name and trophy counts, filled either empty or from a JSON object.
 */
package in.jalmemex.game.scorecards.data;

import org.json.JSONObject;

public class User extends AbstractData {

    String imageUrl;
    public String userName;
    public int trophies;
    public int league;
    public int betTrophies;

    public User() {

    }

    /**
     * A missing username or trophies key is printed and swallowed, leaving later fields at their
     * defaults.
     */
    public User(JSONObject item) {
        try {
            userName = item.getString("username");
            trophies = item.getInt("trophies");
            if (item.has("league")) {
                league = item.getInt("league");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
