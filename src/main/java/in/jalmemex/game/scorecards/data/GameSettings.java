/*
 * Keeps the player's settings in a libGDX Preferences store named "GameData": the signed-in user's
 * profile (id, name, auth token, Google id, trophies, gold coins, diamonds), sound and music
 * volumes, sport id and welcome-help progress. Each setter flushes at once, so the value persists
 * before the call returns. Getters return a fallback when a key is absent. Signed-in state comes
 * from a non-empty stored user id. Signing out through clearUserDetails drops only the profile
 * keys, so volumes, sport and help progress remain.
 */
package in.jalmemex.game.scorecards.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import in.jalmemex.game.scorecards.net.rest_responses.UserCreateResponse;

public class GameSettings {
    private static final String STR_SPORT_ID = "sportId";
    private static final String STR_WELCOME_HELP_PROGRESS = "welcomeHelpProgress";
    private static final String STR_USER_ID = "userId";
    private static final String STR_USER_NAME = "userName";
    private static final String STR_USER_TOKEN = "userToken";
    private static final String STR_TROPHIES = "trophies";
    private static final String STR_GOOGLE_ID = "googleId";
    private static final String STR_GOLD_COINS = "goldCoins";
    private static final String STR_DIAMONDS = "diamonds";
    private static final String STR_SOUND_VOLUME = "soundVolume";
    private static final String STR_MUSIC_VOLUME = "musicVolume";
    /**
     * Obtained when the object is constructed, so Gdx.app must already be set when GameSettings is
     * created.
     */
    final Preferences prefs = Gdx.app.getPreferences("GameData");

    /**
     * Removes exactly the keys that setUserDetails writes, then flushes once so all removals
     * persist together.
     */
    public void clearUserDetails() {
        prefs.remove(STR_USER_NAME);
        prefs.remove(STR_USER_ID);
        prefs.remove(STR_USER_TOKEN);
        prefs.remove(STR_TROPHIES);
        prefs.remove(STR_GOOGLE_ID);
        prefs.remove(STR_GOLD_COINS);
        prefs.remove(STR_DIAMONDS);
        prefs.flush();
    }

    public float getMusicVolume() {
        // Music defaults to 0.0, which is silent until a volume is saved; sound defaults to 0.2.
        return prefs.getFloat(STR_MUSIC_VOLUME, 0.0f);
    }

    public float getSoundVolume() {
        return prefs.getFloat(STR_SOUND_VOLUME, 0.2f);
    }

    public String getSportUniqueId() {
        return prefs.getString(STR_SPORT_ID, "cricket");
    }

    public int getTrophies() {
        return prefs.getInteger(STR_TROPHIES, 0);
    }

    /**
     * With no stored token, libGDX's getString without a default returns an empty string.
     */
    public String getUserToken() {
        return prefs.getString(STR_USER_TOKEN);
    }

    /**
     * Only the presence of the key counts. setUserDetails with a null googleId leaves any earlier
     * stored id in place, so this can stay true until clearUserDetails runs.
     */
    public boolean isGoogleSignIn() {
        return prefs.contains(STR_GOOGLE_ID);
    }

    public boolean isUserSignedIn() {
        // A missing user id reads as an empty string, so the isEmpty check is what reports a fresh
        // install as signed out.
        return userId() != null && !userId().isEmpty();
    }

    public boolean isWelcomeHelpDone() {
        // Progress of 10 or more counts as done; the default 0 means not done, and
        // setWelcomeHelpDone stores exactly 10.
        return prefs.getInteger(STR_WELCOME_HELP_PROGRESS, 0) >= 10;
    }

    public void setDiamonds(int diamonds) {
        prefs.putInteger(STR_DIAMONDS, diamonds);
        prefs.flush();
    }

    public void setGoldCoins(int goldCoins) {
        prefs.putInteger(STR_GOLD_COINS, goldCoins);
        prefs.flush();
    }

    public void setMusicVolume(float volume) {
        prefs.putFloat(STR_MUSIC_VOLUME, volume);
        prefs.flush();
    }

    public void setSoundVolume(float volume) {
        prefs.putFloat(STR_SOUND_VOLUME, volume);
        prefs.flush();
    }

    public void setTrophies(int trophies) {
        prefs.putInteger(STR_TROPHIES, trophies);
        prefs.flush();
    }

    public void setUserDetails(UserCreateResponse user) {
        // Copies the response fields into the long form; user must not be null.
        setUserDetails(user.userId, user.userName, user.authToken, user.trophies, user.goldCoins, user.diamonds, user.googleId);
    }

    /**
     * Writes all profile keys and flushes once at the end, so a crash before the flush loses the
     * whole update rather than part of it.
     */
    public void setUserDetails(String userId, String userName, String authToken, int trophies, int goldCoins, int diamonds, String googleId) {
        prefs.putString(STR_USER_NAME, userName);
        prefs.putString(STR_USER_ID, userId);
        prefs.putString(STR_USER_TOKEN, authToken);
        if (googleId != null) {
            prefs.putString(STR_GOOGLE_ID, googleId);
        }
        prefs.putInteger(STR_TROPHIES, trophies);
        prefs.putInteger(STR_GOLD_COINS, goldCoins);
        prefs.putInteger(STR_DIAMONDS, diamonds);
        prefs.flush();
    }

    public void setWelcomeHelpDone() {
        prefs.putInteger(STR_WELCOME_HELP_PROGRESS, 10);
        prefs.flush();
    }

    public String userId() {
        return prefs.getString(STR_USER_ID);
    }

    public String userName() {
        return prefs.getString(STR_USER_NAME);
    }
}
