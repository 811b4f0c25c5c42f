/*
 * Keeps a fixed roster of PlayerStat cards as static fields and groups them into three tiers:
 * marquee, strong and normal. It answers two questions: which card has a given id, and which tier
 * a card belongs to. Each card is built once when the class loads and is shared by every caller.
 * The ids run from 1 to 35, and each one sits in exactly one tier array, so together the tiers
 * cover the whole roster without overlap.
 */
package in.jalmemex.game.scorecards.data;

import java.util.Arrays;

public class PlayerStatsHolder {

    /**
     * The first constructor argument is the id that getPlayerStatForId matches on. The ids here
     * are unique and run from 1 to 35. A new card needs an unused id and a place in one tier
     * array, or the lookup will never find it.
     */
    public static PlayerStat playerRaina = new PlayerStat(1, "Suresh Raina", "Raina", "Sonu", 3699, 139.8f, 25, 150, 10, 1, 12, 2, 2);

    public static PlayerStat playerRohitSharma = new PlayerStat(2, "Rohit Sharma", "Rohit", "Rohit", 3385, 131.6f, 24, 147, 8, 2, 19, 3, 3);

    public static PlayerStat playerChrisGayle = new PlayerStat(3, "Chris Gayle", "Gayle", "GayleStorm", 3199, 153.4f, 18, 230, 10, 3, 4, 7, 1);

    public static PlayerStat playerViratKohli = new PlayerStat(4, "Virat Kohli", "Kohli", "Cheeku", 3137, 124.9f, 19, 110, 7, 4, 27, 6, 7);

    public static PlayerStat playerGautamGambhir = new PlayerStat(5, "Gautam Gambhir", "Gambhir", "Gauti", 3133, 124.5f, 26, 45, 10, 5, 28, 1, 27);

    public static PlayerStat playerRobinUthappa = new PlayerStat(6, "Robin Uthappa", "Uthappa", "Robbie", 2996, 127.7f, 14, 96, 5, 6, 23, 14, 13);

    public static PlayerStat playerMSDhoni = new PlayerStat(7, "MS Dhoni", "MSD", "Mahi", 2986, 139.3f, 15, 126, 6, 7, 13, 12, 5);

    public static PlayerStat playerVirenderSehwag = new PlayerStat(8, "Virender Sehwag", "Sehwag", "Viru", 2728, 155.4f, 16, 106, 6, 8, 3, 11, 10);

    public static PlayerStat playerShikharDhawan = new PlayerStat(9, "Shikhar Dhawan", "Dhawan", "Gabbar", 2581, 121.9f, 21, 54, 5, 9, 33, 5, 22);

    public static PlayerStat playerABD = new PlayerStat(10, "AB Devilliers", "ABD", "ABD", 2570, 144.9f, 15, 104, 3, 10, 9, 12, 11);

    public static PlayerStat playerDavidWarner = new PlayerStat(11, "David Warner", "Warner", "Lloyd", 2525, 139.3f, 23, 103, 5, 11, 13, 4, 12);

    public static PlayerStat playerJacquesKallis = new PlayerStat(12, "Jacques Kallis", "Kallis", "Woogie", 2427, 109.2f, 17, 44, 2, 12, 35, 9, 28);

    public static PlayerStat playerYusufPathan = new PlayerStat(13, "Yusuf Pathan", "Yusuf", "Yusuf", 2400, 147.0f, 9, 127, 5, 13, 7, 23, 4);

    public static PlayerStat playerShaneWatson = new PlayerStat(14, "Shane Watson", "Watson", "Watto", 2372, 141.3f, 14, 109, 3, 14, 11, 14, 8);

    public static PlayerStat playerDineshKarthik = new PlayerStat(15, "Dinesh Karthik", "Karthik", "Dinesh", 2207, 124.0f, 9, 57, 2, 15, 29, 23, 21);

    public static PlayerStat playerAjinkyaRahane = new PlayerStat(16, "Ajinkya Rahane", "Jinx", "Jinx", 2195, 119.7f, 17, 42, 2, 16, 34, 9, 29);

    public static PlayerStat playerYuvrajSingh = new PlayerStat(17, "Yuvraj Singh", "Yuvraj", "Yuvi", 2099, 129.9f, 10, 120, 5, 17, 21, 19, 6);

    public static PlayerStat playerBrendonMcCullum = new PlayerStat(18, "Brendon McCullum", "McCullum", "BMac", 2080, 128.5f, 10, 90, 2, 18, 22, 19, 15);

    public static PlayerStat playerMahelaJayawardane = new PlayerStat(19, "Mahela Jayawardane", "MJ", "Maiya", 1802, 123.3f, 10, 39, 2, 23, 31, 19, 30);

    public static PlayerStat playerKieronPollard = new PlayerStat(20, "Kieron Pollard", "Pollard", "Polly", 1751, 148.5f, 8, 109, 6, 25, 5, 25, 8);

    public static PlayerStat playerDwayneSmith = new PlayerStat(21, "Dwayne Smith", "DSmith", "Dudits", 1822, 131.4f, 12, 93, 2, 22, 20, 17, 14);

    public static PlayerStat playerJPD = new PlayerStat(22, "JP Duminy", "JPD", "JPD", 1802, 125.1f, 14, 75, 2, 24, 26, 14, 17);

    public static PlayerStat playerShaunMarsh = new PlayerStat(23, "Shaun Marsh", "Marsh", "Salt", 2054, 133.6f, 18, 69, 3, 20, 17, 8, 19);

    public static PlayerStat playerSimmons = new PlayerStat(24, "Lendl Simmons", "Simmons", "Simmons", 934, 127.6f, 10, 35, 2, 30, 25, 19, 32);

    public static PlayerStat playerAndrewRussel = new PlayerStat(25, "Andrew Russel", "Russel", "Russel", 386, 177.9f, 3, 22, 10, 34, 1, 30, 34);

    public static PlayerStat playerGlennMaxwell = new PlayerStat(26, "Glenn Maxwell", "Maxwell", "Maxi", 739, 166.4f, 4, 48, 5, 32, 2, 28, 25);

    public static PlayerStat playerDavidMiller = new PlayerStat(27, "David Miller", "Miller", "Killer", 1319, 147.5f, 8, 70, 5, 27, 6, 25, 18);

    public static PlayerStat playerJPFaulkner = new PlayerStat(28, "JP Faulkner", "Faulker", "Faulkner", 396, 145.1f, 0, 23, 3, 33, 8, 34, 33);

    public static PlayerStat playerAlbieMorkel = new PlayerStat(29, "Albie Morkel", "AMorkel", "Albie", 958, 141.5f, 3, 53, 2, 29, 10, 30, 23);

    public static PlayerStat playerShakibAlHasan = new PlayerStat(30, "Shakib Al Hasan", "Shakib", "Shakib", 383, 139.3f, 1, 10, 2, 35, 13, 33, 35);

    public static PlayerStat playerWriddimanSaha = new PlayerStat(31, "Wriddiman Saha", "Saha", "Saha", 1053, 133.0f, 3, 48, 2, 28, 18, 30, 25);

    public static PlayerStat playerKevinPieterson = new PlayerStat(32, "Kevin Pieterson", "KP", "KP", 928, 136.1f, 4, 37, 2, 31, 16, 28, 31);

    public static PlayerStat playerMuraliVijay = new PlayerStat(33, "Murali Vijay", "Vijay", "Vijay", 2058, 123.2f, 8, 79, 2, 19, 32, 25, 16);

    public static PlayerStat playerAmbatiRayudu = new PlayerStat(34, "Ambati Rayudu", "Rayudu", "Rayudu", 1991, 127.7f, 11, 64, 2, 21, 23, 18, 20);

    public static PlayerStat playerRavindraJadeja = new PlayerStat(35, "Ravindra Jadeja", "Jaddu", "Jaddu", 1383, 123.6f, 0, 49, 2, 26, 30, 34, 24);


    /**
     * These arrays come after every card field, and static initializers run top to bottom, so each
     * slot holds a built card; placed above the cards, they would fill with null. The marquee tier
     * holds 4 cards, strong 12 and normal 19, for 35 in all.
     */
    public static PlayerStat[] marqueeCardList = {playerRaina, playerChrisGayle, playerGautamGambhir, playerAndrewRussel};
    public static PlayerStat[] strongCardList = {playerRohitSharma, playerViratKohli, playerRobinUthappa, playerMSDhoni, playerVirenderSehwag, playerShikharDhawan, playerDavidWarner, playerYusufPathan, playerGlennMaxwell, playerDavidMiller, playerYuvrajSingh, playerKieronPollard};
    public static PlayerStat[] normalCardList = {playerABD, playerJacquesKallis, playerShaneWatson, playerDineshKarthik, playerAjinkyaRahane, playerBrendonMcCullum,
            playerMahelaJayawardane, playerDwayneSmith, playerJPD, playerShaunMarsh, playerSimmons, playerJPFaulkner, playerAlbieMorkel, playerShakibAlHasan,
            playerWriddimanSaha, playerKevinPieterson, playerMuraliVijay, playerAmbatiRayudu, playerRavindraJadeja};

    /**
     * Scans the tiers in the order marquee, strong, normal and returns the first card whose id
     * matches, or null when none does, as for id 0 or 36. No id repeats across tiers, so the order
     * only changes how many cards are checked: id 25 is found on the fourth check, and id 35 only
     * after all 35. Callers must handle the null.
     */
    public static PlayerStat getPlayerStatForId(long id) {

        for (PlayerStat playerStat : marqueeCardList) {
            if (playerStat.id == id) {
                return playerStat;
            }
        }

        for (PlayerStat playerStat : strongCardList) {
            if (playerStat.id == id) {
                return playerStat;
            }
        }

        for (PlayerStat playerStat : normalCardList) {
            if (playerStat.id == id) {
                return playerStat;
            }
        }
        return null;
    }

    /**
     * Wraps the array in a fixed-size list view and tests membership with equals, so the answer
     * depends on how PlayerStat defines equality. A null argument gives false because no slot is
     * null. A card returned by getPlayerStatForId passes exactly one of the three tier checks.
     */
    public static boolean isMarquee(PlayerStat player) {
        return Arrays.asList(marqueeCardList).contains(player);
    }

    /**
     * Same membership test as isMarquee, against the 19-card normal tier.
     */
    public static boolean isNormal(PlayerStat player) {
        return Arrays.asList(normalCardList).contains(player);
    }

    /**
     * Same membership test against the 12-card strong tier; a card that is in no tier makes all
     * three checks return false.
     */
    public static boolean isStrong(PlayerStat player) {
        return Arrays.asList(strongCardList).contains(player);
    }
}
