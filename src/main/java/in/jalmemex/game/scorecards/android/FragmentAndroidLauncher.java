/*
 * Hosts the game fragment, an ad banner and Google sign-in in one activity. onCreate adds
 * GameFragment, starts the banner load and builds a GoogleApiClient that enableAutoManage connects
 * and disconnects with the activity. LauncherBridge calls signIn, signOut and the adView field,
 * and the fragment calls exit to close the activity. A successful sign-in result passes the
 * account to SignInHelper and connects the client. onConnected then shows the core start screen,
 * as does a finished sign-out. Three flags gate onConnectionFailed so at most one failure
 * resolution runs at a time.
 */
package in.jalmemex.game.scorecards.android;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.example.games.basegameutils.BaseGameUtils;

import in.jalmemex.game.scorecards.core.GoogleSignIn;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FragmentAndroidLauncher extends FragmentActivity implements AndroidFragmentApplication.Callbacks,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Set only inside the runnable that showAds posts, so it stays null until that runnable has
	 * run on the UI thread.
	 */
	AdView adView;
	AdRequest adRequest;

	GoogleApiClient googleApiClient;

	/**
	 * Request code for the sign-in intent; onActivityResult acts only on results that carry it,
	 * and the failure resolver is given it too.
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

	/**
	 * Only a successful result is acted on: the account goes to SignInHelper and the client
	 * connects, which leads to onConnected. A failed or cancelled result is dropped without any
	 * message.
	 */
	private void handleSignInResult(GoogleSignInResult result) {	if (result.isSuccess())	{ SignInHelper.storeAccount(result.getSignInAccount(), this); googleApiClient.connect(); } }

	@Override
	public void onConnectionSuspended(int cause) {
		// nothing required
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Also runs after the automatic connect from enableAutoManage, so the start screen can
		// appear without a fresh sign-in.
		GoogleSignIn.showStartScreen();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Returns when a resolution is already running, or when auto-resolve is used up and no
		// sign-in was requested. Since shouldResolve starts true, the first failure is resolved;
		// later ones are skipped until signInRequested is set.
		if (isResolving || (!signInRequested && !shouldResolve)) {
			return;
		}

		// The flags change before the resolver runs, so a failure reported during resolution hits
		// the isResolving guard.
		shouldResolve = false;
		signInRequested = false;
		isResolving = true;

		// A false return means no resolution was started, so isResolving is cleared to let the
		// next failure through.
		if (!BaseGameUtils.resolveConnectionFailure(this, googleApiClient, result, RC_SIGN_IN, getString(R.string.signin_other_error)))
			isResolving = false;
	}

	@Override
	public void exit() { finish();}

	void showAds() {
		// Views must be built and attached on the UI thread, so all banner setup is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest.Builder requestBuilder = new AdRequest.Builder();

				boolean admobTest = getResources().getBoolean(R.bool.admob_test);
				// With the test flag on, both the emulator and this device get test ads; the
				// device id is the upper-case MD5 hex of ANDROID_ID built by md5Hex.
				if (admobTest) {
					// Admob test ad request
					String androidId = Settings.Secure.getString(
							getContentResolver(),
							Settings.Secure.ANDROID_ID
					);
					requestBuilder
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice(md5Hex(androidId));
				}
				adRequest = requestBuilder.build();

				adView = new AdView(FragmentAndroidLauncher.this);
				adView.setAdUnitId(getString(R.string.adMob_banner));
				adView.setAdSize(AdSize.SMART_BANNER);
				// The banner goes into the admob container. The listener below makes it visible on
				// load and sets it to GONE on failure, so it then takes no layout space.
				final ViewGroup admob = findViewById(R.id.admob);
				admob.addView(adView);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								findViewById(R.id.admob).setVisibility(View.VISIBLE);
							}
						});
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								findViewById(R.id.admob).setVisibility(View.GONE);
							}
						});
					}

				});
				adView.loadAd(adRequest);
			}
		});
	}

	public void signIn(){
		// Needs the googleApiClient built in onCreate; the result returns to onActivityResult
		// under RC_SIGN_IN.
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	public void signOut() {
		Auth.GoogleSignInApi.signOut(googleApiClient)
				.setResultCallback(new ResultCallback<Status>() {
					// Once sign-out completes, the client is disconnected and the start screen is
					// shown again.
					@Override
					public void onResult(Status status) {	googleApiClient.disconnect();	GoogleSignIn.showStartScreen();	}}
				);
	}

	// Upper-case hex MD5 of the string, used as the test device id
	String md5Hex(String s) {
        String hex = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuffer sb = new StringBuffer();
            byte[] bytes = digest.digest(s.getBytes());
            // The & 0xFF drops sign extension and the | 0x100 forces three hex digits, of which
            // the last two are kept. For example, byte -1 gives 0x1FF, then "1ff", then "ff", and
            // byte 10 gives 0x10A, then "10a", then "0a".
            for (int i = 0; i < bytes.length; i++)
                sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
            hex = sb.toString().toUpperCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException ignored) {}
        // Stays null when the platform offers no MD5 digest.
        return hex;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
		}
	}


	/**
	 * enableAutoManage needs a FragmentActivity; failures the client cannot resolve on its own are
	 * sent to onConnectionFailed.
	 */
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.main);

		//create the fragment and set it; a recreated activity gets it back from the saved state
		if (saveInstanceState == null) {
			GameFragment fragment = new GameFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.app, fragment);
			transaction.commit();
		}

		//show the ads
		showAds();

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
}
