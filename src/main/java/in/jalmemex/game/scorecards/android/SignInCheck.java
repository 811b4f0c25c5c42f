package in.jalmemex.game.scorecards.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SignInCheck {

	/**
	 * The account goes to the server, so this holds only while the device has a connected
	 * network.
	 */
	public static boolean isEnabled(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
