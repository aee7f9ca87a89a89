package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's optional Play licence-check library (com.appsflyer:lvl, not served by the registry), whose
 * classes the AppsFlyer SDK loads when it logs an event: only the one call and listener the SDK uses. There is no
 * licence server here: every check is refused.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no licence server: the check is refused"));
    }
}
