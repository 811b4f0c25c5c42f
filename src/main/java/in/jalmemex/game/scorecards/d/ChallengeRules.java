package in.jalmemex.game.scorecards.d;

/**
 * Match type 4 is the online match against another player; every other type is played against
 * the AI on this device.
 */
public class ChallengeRules {
	public static boolean isOnlineMatch(int matchType) {
		return matchType == 4;
	}

	/**
	 * Online hands are dealt by the server.
	 */
	public static boolean isServerDealt(int matchType) {
		return isOnlineMatch(matchType);
	}

	public static boolean isDirectMatch(int matchType) {
		return !isOnlineMatch(matchType);
	}

	public static boolean isUnlocked(int matchType) {
		return !isOnlineMatch(matchType);
	}

	public static boolean skipsOpponentSearch(int matchType) {
		return !isOnlineMatch(matchType);
	}
}
