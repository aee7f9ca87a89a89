/*
 * Handles Braze push broadcasts, acting only when a notification was opened. It reads the link
 * from the "uri" extra and the payload from the "extra" bundle, and tags that bundle with push
 * markers. It then either launches the app through the injected BundleIntentFactory or hands the
 * intent back to Braze's own routing. Both lateinit properties must be set before a broadcast that
 * reads them arrives, since reading one unset throws.
 */
package kr.co.dralero.valrazo.presentation.util.broadcast

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.braze.Constants
import com.braze.push.BrazeNotificationUtils
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeCallback
import app.intent.BundleIntentFactory
import logging.AppLogger
import receiver.BaseBroadcastReceiver

class BrazeBroadcastReceiver : BaseBroadcastReceiver() {

    lateinit var createLaunchIntent: BundleIntentFactory

    lateinit var remoteScheme: BrazeCallback

    private fun launchIntent(context: Context, bundle: Bundle?) {
        val intent = createLaunchIntent.newIntent(context, bundle)
        context.startActivity(intent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        AppLogger.tag("CloudMessaging").debug("Received braze broadcast. action=${intent?.action}")
        if (context == null || intent == null) return

        // Only Braze's "notification opened" broadcast is handled. Any other action is ignored.
        if (Constants.BRAZE_PUSH_INTENT_NOTIFICATION_OPENED == intent.action) {
            val uriString = intent.getStringExtra("uri")
            val extraBundle = intent.getBundleExtra("extra")

            // A missing or empty extra bundle is only logged, with the "a" extra as the content.
            // Handling goes on, and a null bundle is passed on to the launch intent.
            if (extraBundle == null || extraBundle.isEmpty) {
                val exception = Throwable("Not enough key-value pairs. extra=$extraBundle")
                val content = intent.getStringExtra("a")
                AppLogger.tag("CloudMessaging").error(
                    exception,
                    "Notification Content '$content'")
            }

            // The compare ignores case, so "TRUE" or "True" also choose the webview route, and a
            // missing extra gives false.
            val useAbWebview = "true".equals(intent.getStringExtra("ab_use_webview"), true)

            // A blank link counts as no link, which leads to simply opening the app.
            val uri = if (uriString.isNullOrBlank()) {
                null
            } else {
                Uri.parse(uriString)
            }

            // Without a uri this is false, and remoteScheme is never consulted.
            val isRemoteScheme: Boolean = uri?.let {
                remoteScheme.matches(uri.scheme)
            } ?: false

            extraBundle?.apply {
                putBoolean("braze_push", true)
                putString("push_link", uri?.toString())
                // A missing id shows up as the text "null" in the task id, for example "abc:null".
                putString("push_task_id", "${getString("campaign_api_id")}:${getString("message_api_id")}")
            }

            AppLogger.tag("CloudMessaging").debug("Start to handle braze notification. uri=$uri")
            // Order matters here. With no link the app opens. A webview flag or a remote scheme
            // goes to BrazeNotificationUtils.routeUserWithNotificationOpenedIntent. Anything else is
            // launched as a deep link.
            if (uri == null) {
                AppLogger.tag("CloudMessaging").debug("Open App")
                launchIntent(context, extraBundle)
            } else if (useAbWebview || isRemoteScheme) {
                AppLogger.tag("CloudMessaging").debug("Redirect to Web URL, WebView=$useAbWebview")
                BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
            } else {
                AppLogger.tag("CloudMessaging").debug("Deep Link Into Application")
                launchIntent(context, extraBundle)
            }
        }
    }
}
