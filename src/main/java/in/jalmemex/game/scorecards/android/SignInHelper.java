/*
 * Sends a Google account's id token, photo path and display name to the core sign-in, but only
 * when SignInCheck.isEnabled allows it.
 */
package in.jalmemex.game.scorecards.android;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import in.jalmemex.game.scorecards.core.GoogleSignIn;

public class SignInHelper {

	public static void storeAccount(GoogleSignInAccount account, Context context) {
		if (SignInCheck.isEnabled(context)) {
			final Uri uri = account.getPhotoUrl();
			final String name = account.getDisplayName();
			// A missing photo becomes an empty path.
			GoogleSignIn.signInWithGoogle(account.getIdToken(),uri != null ? uri.getPath() : "", name);
		}
	}
}
