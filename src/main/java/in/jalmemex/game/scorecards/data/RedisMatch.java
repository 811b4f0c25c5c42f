/*
 * Defines short string keys that name each attribute of a match between two users: the sport, both
 * user ids, creation and update times, and seven card slots per user. For each of seven moves
 * there are keys for a value, status, start and expiry time, plus each user's deal time and card
 * id. The class holds only constants and no state, so code that writes a match and code that reads
 * it must use the same constants for the values to line up.
 */
package in.jalmemex.game.scorecards.data;

public class RedisMatch {

    /**
     * Match-level keys. The first and second user are told apart by an f or s letter, and the card
     * keys and per-move deal-time keys below follow the same convention.
     */
    public static final String STR_SPORT_ID = "sid";
    public static final String STR_FIRST_USER_ID = "fu";
    public static final String STR_SECOND_USER_ID = "su";
    public static final String STR_CREATED_AT = "ca";
    public static final String STR_UPDATED_AT = "ua";

    /**
     * Seven card slots per user, numbered 1 to 7, the same range as the move keys; an eighth move
     * would need new keys in every group.
     */
    public static final String STR_FIRST_USER_CARD_1 = "fuc1";
    public static final String STR_FIRST_USER_CARD_2 = "fuc2";
    public static final String STR_FIRST_USER_CARD_3 = "fuc3";
    public static final String STR_FIRST_USER_CARD_4 = "fuc4";
    public static final String STR_FIRST_USER_CARD_5 = "fuc5";
    public static final String STR_FIRST_USER_CARD_6 = "fuc6";
    public static final String STR_FIRST_USER_CARD_7 = "fuc7";

    public static final String STR_SECOND_USER_CARD_1 = "suc1";
    public static final String STR_SECOND_USER_CARD_2 = "suc2";
    public static final String STR_SECOND_USER_CARD_3 = "suc3";
    public static final String STR_SECOND_USER_CARD_4 = "suc4";
    public static final String STR_SECOND_USER_CARD_5 = "suc5";
    public static final String STR_SECOND_USER_CARD_6 = "suc6";
    public static final String STR_SECOND_USER_CARD_7 = "suc7";


    /**
     * Several keys share a leading string, such as m1 with m1s, m1t and m1e, so any code that
     * tells them apart must compare whole strings, not prefixes.
     */
    public static final String STR_MOVE_1 = "m1";
    public static final String STR_MOVE_2 = "m2";
    public static final String STR_MOVE_3 = "m3";
    public static final String STR_MOVE_4 = "m4";
    public static final String STR_MOVE_5 = "m5";
    public static final String STR_MOVE_6 = "m6";
    public static final String STR_MOVE_7 = "m7";

    /**
     * Each move has three bookkeeping keys, with a letter after the move number: s for status, t
     * for start time and e for expiry time.
     */
    public static final String STR_MOVE_1_STATUS = "m1s";
    public static final String STR_MOVE_1_START_TIME = "m1t";
    public static final String STR_MOVE_1_EXPIRY_TIME = "m1e";

    public static final String STR_MOVE_2_STATUS = "m2s";
    public static final String STR_MOVE_2_START_TIME = "m2t";
    public static final String STR_MOVE_2_EXPIRY_TIME = "m2e";

    public static final String STR_MOVE_3_STATUS = "m3s";
    public static final String STR_MOVE_3_START_TIME = "m3t";
    public static final String STR_MOVE_3_EXPIRY_TIME = "m3e";

    public static final String STR_MOVE_4_STATUS = "m4s";
    public static final String STR_MOVE_4_START_TIME = "m4t";
    public static final String STR_MOVE_4_EXPIRY_TIME = "m4e";

    public static final String STR_MOVE_5_STATUS = "m5s";
    public static final String STR_MOVE_5_START_TIME = "m5t";
    public static final String STR_MOVE_5_EXPIRY_TIME = "m5e";

    public static final String STR_MOVE_6_STATUS = "m6s";
    public static final String STR_MOVE_6_START_TIME = "m6t";
    public static final String STR_MOVE_6_EXPIRY_TIME = "m6e";

    public static final String STR_MOVE_7_STATUS = "m7s";
    public static final String STR_MOVE_7_START_TIME = "m7t";
    public static final String STR_MOVE_7_EXPIRY_TIME = "m7e";


    /**
     * Each move has, for each user, a deal-time key and a card-id key; the deal-time keys are m,
     * the move number, f or s, then t.
     */
    public static final String STR_MOVE_1_FIRST_USER_DEAL_TIME = "m1ft";
    public static final String STR_MOVE_1_FIRST_USER_CARD_ID = "m1fc";

    public static final String STR_MOVE_1_SECOND_USER_DEAL_TIME = "m1st";
    public static final String STR_MOVE_1_SECOND_USER_CARD_ID = "m1sc";

    public static final String STR_MOVE_2_FIRST_USER_DEAL_TIME = "m2ft";
    public static final String STR_MOVE_2_FIRST_USER_CARD_ID = "m2fc";

    public static final String STR_MOVE_2_SECOND_USER_DEAL_TIME = "m2st";
    public static final String STR_MOVE_2_SECOND_USER_CARD_ID = "m22c";

    public static final String STR_MOVE_3_FIRST_USER_DEAL_TIME = "m3ft";
    public static final String STR_MOVE_3_FIRST_USER_CARD_ID = "m3fc";

    public static final String STR_MOVE_3_SECOND_USER_DEAL_TIME = "m3st";
    public static final String STR_MOVE_3_SECOND_USER_CARD_ID = "m3sc";

    public static final String STR_MOVE_4_FIRST_USER_DEAL_TIME = "m4ft";
    public static final String STR_MOVE_4_FIRST_USER_CARD_ID = "m4fc";

    public static final String STR_MOVE_4_SECOND_USER_DEAL_TIME = "m4st";
    public static final String STR_MOVE_4_SECOND_USER_CARD_ID = "m4sc";

    public static final String STR_MOVE_5_FIRST_USER_DEAL_TIME = "m5ft";
    public static final String STR_MOVE_5_FIRST_USER_CARD_ID = "m5fc";

    public static final String STR_MOVE_5_SECOND_USER_DEAL_TIME = "m5st";
    public static final String STR_MOVE_5_SECOND_USER_CARD_ID = "m5sc";

    public static final String STR_MOVE_6_FIRST_USER_DEAL_TIME = "m6ft";
    public static final String STR_MOVE_6_FIRST_USER_CARD_ID = "m6fc";

    public static final String STR_MOVE_6_SECOND_USER_DEAL_TIME = "m6st";
    public static final String STR_MOVE_6_SECOND_USER_CARD_ID = "m6sc";

    public static final String STR_MOVE_7_FIRST_USER_DEAL_TIME = "m7ft";
    public static final String STR_MOVE_7_FIRST_USER_CARD_ID = "m7fc";

    public static final String STR_MOVE_7_SECOND_USER_DEAL_TIME = "m7st";
    public static final String STR_MOVE_7_SECOND_USER_CARD_ID = "m7sc";

}
