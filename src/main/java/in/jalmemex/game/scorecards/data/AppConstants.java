/*
 * Shared constants for the game: sport ids, log level, volume levels, timing cutoffs, short string
 * keys, and asset paths for fonts, images, sounds, textures and the UI skin, plus font sizes and
 * ad visibility codes. Every field is a static constant except the two volume fields, which any
 * code can change at runtime for all readers.
 */
package in.jalmemex.game.scorecards.data;

import com.badlogic.gdx.Gdx;

public class AppConstants {
    /**
     * Off unless the JVM is started with -DconnectToLocalServer=true.
     */
    public static final boolean CONNECT_TO_LOCAL_SERVER = Boolean.getBoolean("connectToLocalServer");
    public static final int SPORT_CRICKET_ID = 1;
    public static final int SPORT_FOOTBALL_ID = 2;
    public static final int SPORT_BASEBALL_ID = 3;
    /**
     * LOG_ERROR is a static constant of the libGDX Application interface, reached here through the
     * Gdx.app instance field.
     */
    public static final int LOG_LEVEL = Gdx.app.LOG_ERROR;
    /**
     * Not final, so this and SOUND_VOLUME act as global mutable state shared by every class that
     * reads them.
     */
    public static float MASTER_VOLUME = 0.1f;
    public static float SOUND_VOLUME = 0.1f;
    public static final long SELECTION_NEEDED_CUTOFF = 3000;
    /**
     * 15 * 1000 = 15000 milliseconds, that is 15 seconds.
     */
    public static final long MOVE_CUTOFF_MILLIS = 15 * 1000;

    /**
     * File names only; the sizes for these fonts are given by the FONT_*_SIZE values further down,
     * matched by the same mini, small, medium and large prefixes.
     */
    public static final String FONT_LARGE_FILE_STR = "size_large.ttf";
    public static final String FONT_MEDIUM_FILE_STR = "size_medium.ttf";
    public static final String FONT_SMALL_FILE_STR = "size_small.ttf";
    public static final String FONT_MINI_FILE_STR = "size_mini.ttf";

    /**
     * These keys are matched as exact text, so changing a value breaks any code that writes or
     * reads under the old key.
     */
    public static final String STR_MOVE_STATUS = "ms";
    public static final String STR_NEXT_MOVE_STAT = "nms";
    public static final String STR_NEXT_MOVE_NUMBER = "nmNo";
    public static final String STR_GAME_STATUS = "status";
    public static final String STR_OPPONENT_DROP_PLAYER_STAT = "ops";
    public static final String STR_SELF_DROP_PLAYER_ID = "dpid";
    public static final String STR_MOVE_NUMBER = "mNo";
    public static final String STR_MATCH_ID = "mid";

    public static final String IMAGE_SETTINGS = "images/ic_settings_white_24dp.png";
    public static final String IMAGE_TROPHY = "images/trophy.png";
    public static final String IMAGE_BACK = "images/ic_arrow_back_white_48dp.png";
    public static final String IMAGE_ALERT = "images/ic_error_red_24dp.png";
    public static final String IMAGE_SHARE = "images/ic_share_white_24dp.png";
    public static final String IMAGE_TIPS = "images/tip.png";
    public static final String IMAGE_GOOGLE_SIGN_IN_UP = "images/btn_google_signin_dark_normal_web.png";
    public static final String IMAGE_GOOGLE_SIGN_IN_DOWN = "images/btn_google_signin_dark_pressed_web.png";

    public static final String AUDIO_MATCH_FOUND = "sounds/sfx_your_turn.mp3";
    public static final String AUDIO_MOVE_WIN = "sounds/win_sound.mp3";
    public static final String AUDIO_MOVE_LOSE = "sounds/sndDie.mp3";

    /**
     * The upper-case extension must match the asset's real file name wherever file lookup is
     * case-sensitive.
     */
    public static final String TEXTURE_MENU_BACKGROUND = "images/menu_background.BMP";
    public static final String TEXTURE_GAME_BACKGROUND = "images/game_background.jpg";
    public static final String TEXTURE_DOWN_CARD = "images/up_drawable.png";
    public static final String TEXTURE_UP_CARD = "images/up_drawable_old.png";
    public static final String TEXTURE_CHECKED_CARD = "images/checked.png";

    public static final String ROBOTO_FONT_FILE_STR = "fonts/Roboto-Regular.ttf";
    /**
     * Sizes run mini 12, small 16, medium 20, large 35, one for each of the font file names above.
     */
    public static final int FONT_MINI_SIZE = 12;
    public static final int FONT_SMALL_SIZE = 16;
    public static final int FONT_MEDIUM_SIZE = 20;
    public static final int FONT_LARGE_SIZE = 35;
    public static final String SKIN_JSON = "skins/uiskin/uiskin.json";
    public static final int AD_GONE = 8;
    public static final int AD_INVISIBLE = 4;
    public static final int AD_VISIBLE = 0;
}
