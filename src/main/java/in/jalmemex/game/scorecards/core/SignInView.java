package in.jalmemex.game.scorecards.core;

/**
 * Drives the sign-in UI; showProgress takes a message id, showMessage takes literal text.
 */
public interface SignInView {
    void showLoading();

    void showProgress(int msgId);

    void showMessage(String message);

    void showError(Throwable error);

    void dismiss();

    void showSignIn();

    void showRetry();

    void clearAll();
}
