package in.jalmemex.game.scorecards.core;

/**
 * The game's door to the device: sign-in, the ad banner, messages, crash reports and other apps.
 * setAdVisibility takes a visibility (AppConstants.AD_*), showMessage takes literal text.
 */
public interface SignInView {
    void signInWithGoogle();

    void setAdVisibility(int visibility);

    void showMessage(String message);

    void reportException(Throwable error);

    void signOut();

    void openFantasyCricket();

    void showTips();

    void shareInvite();
}
