/*
 * Lets platform-neutral game code trigger Android actions through the SignInView interface. Each
 * call forwards to the launcher activity or starts an intent from it. Calls that touch views or
 * toasts are posted with runOnUiThread, so they run on the UI thread whatever thread calls them.
 * Sign-in and sign-out go straight to the launcher's own methods.
 */
package in.jalmemex.game.scorecards.android;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import in.jalmemex.game.scorecards.core.SignInView;

/**
 * Maps the game's SignInView calls onto launcher actions. openFantasyCricket opens another app or
 * its store page, showTips opens a web page, and shareInvite shares an invite text.
 */
public class LauncherBridge implements SignInView {
    /**
     * The hosting activity; every action here runs against it or its context.
     */
    final FragmentAndroidLauncher launcher;

    public LauncherBridge (FragmentAndroidLauncher launcher) { this.launcher = launcher;}

    @Override
    public void signInWithGoogle() { launcher.signIn(); }

    @Override
    public void setAdVisibility(final int visibility) {
        // The value goes directly to View.setVisibility, so it must be a View constant such as
        // VISIBLE or GONE.
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                launcher.adView.setVisibility(visibility);
            }
        });
    }

    @Override
    public void showMessage(final String message) {
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(launcher, message, Toast.LENGTH_LONG);
                // A text toast has no view when the app targets SDK 30 or later; it shows uncoloured.
                if (toast.getView() != null)
                    toast.getView().setBackgroundColor(Color.RED);
                toast.show();
            }
        });
    }

    /**
     * Logs the throwable to Crashlytics as a non-fatal report; nothing is rethrown.
     */
    @Override
    public void reportException(Throwable throwable) { Crashlytics.logException(throwable); }

    @Override
    public void signOut() { launcher.signOut(); }

    @Override
    public void openFantasyCricket() {
        String fantasyCricketPackage = "com.example.fantasycricket";
        // This is null when the app is not installed, and the branch below then opens its store
        // details page instead.
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage(fantasyCricketPackage);

        if (null == intent) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + fantasyCricketPackage));
        }
        // Starts the target in its own task rather than on top of the game's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }

    @Override
    public void showTips() {
        // Opens the tips page in whichever installed app handles the view intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/2016/04/tips-and-tricks-for-battle-of-stats.html"));
        launcher.startActivity(browserIntent);
    }

    @Override
    public void shareInvite() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Multiplayer cricket Strategy game for IPL");
        String body = "Hey guys, remember playing cricket and wwf card game in childhood? One of my friends has made a multiplayer strategy game based on that called Battle of Stats. ";
        body += "Do check it out and try out the multiplayer that allows you to compete with friends and others. ";
        body += "Remember it's not a luck game but a mind sport. ";
        body += "It's a new game just launched so they would be grateful for your feedback. ";
        body += "App link: https://play.google.com/store/apps/details?id=in.jalmemex.game.scorecards.android ";
        body += ". Also, forward this message to others so they can check out the game.";
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The plain-text type lets sharing apps match the intent; it is started directly, with no
        // chooser.
        sendIntent.setType("text/plain");
        launcher.startActivity(sendIntent);
    }

}
