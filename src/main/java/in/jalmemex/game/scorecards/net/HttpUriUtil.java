/*
 * Derives server addresses. The REST and socket base URL switches on
 * AppConstants.CONNECT_TO_LOCAL_SERVER between a local test host over plain http and the
 * production host over https. The local host itself depends on whether the app runs on Android.
 */
package in.jalmemex.game.scorecards.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import in.jalmemex.game.scorecards.data.AppConstants;

public class HttpUriUtil {
    public static final String TEST_BASE_DOMAIN = "localhost:3000";
    public static final String TEST_GENYMOTION_ANDROID_BASE_DOMAIN = "192.168.56.1:3000";
    public static final String TEST_ANDROID_BASE_DOMAIN = "10.0.2.2:3000";
    public static final String PROD_BASE_DOMAIN = "backend.example";

    static private String getTestDomain() {
        return Gdx.app.getType() == Application.ApplicationType.Android ? TEST_GENYMOTION_ANDROID_BASE_DOMAIN : TEST_BASE_DOMAIN;
    }

    static private String getScaleTestDomain() {
        return "http://" + getTestDomain();
    }

    private static String getScaleProdDomain() {
        return "metrics.example";
    }

    /**
     * The metrics URL ignores the local-server flag and is always https to its fixed host.
     */
    public static String getScaleApiUrl() {
        return "https://" + getScaleProdDomain();
    }

    public static String getBaseDomain() {
        // Returns a bare host with port, without a scheme; getApiBaseUrl adds the matching scheme.
        return AppConstants.CONNECT_TO_LOCAL_SERVER ? getTestDomain() : PROD_BASE_DOMAIN;
    }

    public static String getApiBaseUrl() {
        return (AppConstants.CONNECT_TO_LOCAL_SERVER ? "http://" : "https://") + getBaseDomain();
    }



}
