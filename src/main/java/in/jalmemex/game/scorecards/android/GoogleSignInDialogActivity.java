package in.jalmemex.game.scorecards.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Stand-alone sign-in screen. It launches the sign-in flow when started and closes itself once an
 * account has been handled.
 */
public class GoogleSignInDialogActivity extends FragmentActivity implements View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	GoogleApiClient googleApiClient;

	/**
	 * Must match the code checked in onActivityResult().
	 */
	private static int RC_SIGN_IN = 9001;

	boolean signOutRequested = false;
	boolean dialogShown = false;

	// Are we currently resolving a connection failure?
	private boolean isResolving = false;

	// Should we automatically resolve ConnectionResults
	private boolean shouldResolve = true;

	// Was a sign in operation requested
	private boolean signInRequested = false;

	private void handleSignInResult(GoogleSignInResult result) {	if (result.isSuccess())	{ SignInHelper.storeAccount(result.getSignInAccount(), this); finish();} }

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.sign_in_dialog);
		findViewById(R.id.sign_out_button).setOnClickListener(this);

		// [START configure_signin]
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
				.requestIdToken(getString(R.string.server_client_id))
				.build();
		// [END configure_signin]

		// [START build_client]
		// Build a GoogleApiClient with access to the Google Sign-In API and the
		// options specified by gso.
		googleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
		// [END build_client]

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only the first start launches sign-in, so a cancelled sign-in does not reopen on return.
		// A sign-out click sets signOutRequested and stops it too.
		if(!dialogShown && ! signOutRequested)
			signIn();
	}

	@Override
	public void onConnected(Bundle bundle) {
		final View signIn = findViewById(R.id.sign_in_button);
		signIn.setVisibility(View.GONE);
		final View signout = findViewById(R.id.sign_out_button);
		signout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onConnectionSuspended(int i) {
		// nothing required
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Same guard as the launcher: automatic resolution is tried at most once, and never while
		// one is already in progress.
		if (isResolving || (!signInRequested && !shouldResolve)) { return; }

		shouldResolve = false;
		signInRequested = false;
		isResolving = true;

		// A false return clears isResolving so the next failure is handled.
		if (!BaseGameUtils.resolveConnectionFailure(this, googleApiClient, result, RC_SIGN_IN, getString(R.string.signin_other_error)))
			isResolving = false;
	}

	private void signIn() {
		dialogShown = true;
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the sign-out button is handled; other clicks are ignored.
		if (v.getId() == R.id.sign_out_button) {
			signOutRequested = true;
			// Skips the call when the client was never built.
			if (googleApiClient != null && googleApiClient.isConnected()) {
				googleApiClient.disconnect();
			}
		}
	}
}
