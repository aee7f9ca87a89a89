/*
 * Builds the app's push notifications and decides whether a push should be shown, using one
 * SharedPreferences store for both the user's per-category push switches and a one-time channel
 * flag. Constructing the helper registers the "channel" notification channel on Android O and
 * later, and every builder targets that same channel id. A caller can check isPushEnabled against
 * the push's deep-link Uri, then call buildNotification, whose tap action launches the injected
 * intent carrying the link and task id. buildDeepLinkUri composes the "valrazo" scheme Uris whose
 * host isPushEnabled switches on.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import app.intent.BundleIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.R

class NotificationHelper(
    context: Context,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Must be injected before buildNotification is called with a non-empty title; reading an
     * uninitialized lateinit property throws.
     */
    @Inject
    lateinit var createLaunchIntent: BundleIntentFactory

    init {
        // Runs once per preferences store: the flag keeps later instances from re-registering, and
        // below Android O no channel is made and the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isChannelCreated()) {
            val name = context.getString(R.string.channel_name)
            // The id "channel" must match the one used in buildNotification, or the notifications
            // target a channel that was never created.
            val channel = NotificationChannel("channel", name, NotificationManager.IMPORTANCE_HIGH).apply {
                enableLights(true)
                enableVibration(true)
            }

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            // Set only after createNotificationChannel returns, so a throw there leaves the flag
            // false and the next instance tries again.
            markChannelCreated()
        }
    }

    // Hosts without a matching push setting are never shown.
    fun isPushEnabled(uri: Uri): Boolean {
        val host = DeepLinkHost.from(uri.host)
        // A missing key reads as true, so every category is on until the user turns it off.
        // Several hosts share one key; for example, turning off shoppingPush silences SHOPPING,
        // VALRAZO_SHOPPING_MAIN, GOODS_VIEW, CART, MSHOP and POINT_LIST together.
        return when (host) {
            DeepLinkHost.FOLLOWEE_REVIEW -> sharedPreferences.getBoolean(PREF_REVIEW_PUSH, true)
            DeepLinkHost.REVIEW_COMMENT -> sharedPreferences.getBoolean(PREF_COMMENT_PUSH, true)
            DeepLinkHost.HWAHAEPLUS_COMMENT -> sharedPreferences.getBoolean(PREF_COMMENT_PUSH, true)
            DeepLinkHost.VALRAZO_EVENT_COMMENT -> sharedPreferences.getBoolean(PREF_COMMENT_PUSH, true)
            DeepLinkHost.HWAHAEPLUS_CONTENT -> sharedPreferences.getBoolean(PREF_HWAHAEPLUS_PUSH, true)
            DeepLinkHost.SHOPPING -> sharedPreferences.getBoolean(PREF_SHOPPING_PUSH, true)
            DeepLinkHost.VALRAZO_SHOPPING_MAIN -> sharedPreferences.getBoolean(PREF_SHOPPING_PUSH, true)
            DeepLinkHost.VALRAZO_APPLY_EVENT -> sharedPreferences.getBoolean(PREF_VALRAZO_EVENT_PUSH, true)
            DeepLinkHost.VALRAZO_APPLIED_EVENT -> sharedPreferences.getBoolean(PREF_VALRAZO_EVENT_PUSH, true)
            DeepLinkHost.VALRAZO_EVENT -> sharedPreferences.getBoolean(PREF_VALRAZO_EVENT_PUSH, true)
            DeepLinkHost.VALRAZO_EVENT_CONTENT -> sharedPreferences.getBoolean(PREF_VALRAZO_EVENT_PUSH, true)
            DeepLinkHost.VALRAZO_RANK -> sharedPreferences.getBoolean(PREF_PRODUCT_RANK_PUSH, true)
            DeepLinkHost.VALRAZO_RANK_MAIN -> sharedPreferences.getBoolean(PREF_PRODUCT_RANK_PUSH, true)
            DeepLinkHost.PRODUCT_REVIEW -> sharedPreferences.getBoolean(PREF_PRODUCT_RANK_PUSH, true)
            DeepLinkHost.GOODS_VIEW -> sharedPreferences.getBoolean(PREF_SHOPPING_PUSH, true)
            DeepLinkHost.CART -> sharedPreferences.getBoolean(PREF_SHOPPING_PUSH, true)
            DeepLinkHost.PRODUCT_REQUEST -> sharedPreferences.getBoolean(PREF_PRODUCT_REQUEST_PUSH, true)
            DeepLinkHost.GOODS_REVIEW -> sharedPreferences.getBoolean(PREF_GOODS_REVIEW_PUSH, true)
            DeepLinkHost.GOODS_QNA_RESPONSE -> sharedPreferences.getBoolean(PREF_GOODS_QNA_RESPONSE_PUSH, true)
            DeepLinkHost.VALRAZO_AWARD -> sharedPreferences.getBoolean(PREF_PRODUCT_RANK_PUSH, true)
            DeepLinkHost.BRAND -> sharedPreferences.getBoolean(PREF_PRODUCT_RANK_PUSH, true)
            DeepLinkHost.MSHOP -> sharedPreferences.getBoolean(PREF_SHOPPING_PUSH, true)
            DeepLinkHost.POINT_LIST -> sharedPreferences.getBoolean(PREF_SHOPPING_PUSH, true)
            else -> false
        }
    }

    fun buildNotification(
        context: Context,
        title: String?,
        message: String?,
        postId: String?,
        uri: String,
        media: Bitmap?
    ): NotificationCompat.Builder {
        // A null or empty title skips the block below and returns a builder with only the channel
        // id set.
        var builder = NotificationCompat.Builder(context, "channel")
        if (title?.isNotEmpty() == true) {
            val intent = createLaunchIntent.newIntent(context, Bundle().apply {
                putString("push_link", uri)
                putString("push_task_id", postId)
            })
            // The request code is derived from the link and task id, so notifications with
            // different links keep their own PendingIntent and extras.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntent = PendingIntent.getActivity(context, (uri + postId).hashCode(), intent, flags)

            builder = builder.setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.symbol_3d)
                .setLargeIcon(media)
                .setContentTitle(title)
                .setTicker(message)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setVibrate(longArrayOf(0L, 300L))
        }
        return builder
    }

    fun buildDeepLinkUri(type: String, extra: String?): Uri {
        return Uri.Builder().scheme("valrazo").authority(type).encodedQuery(extra).build()
    }

    fun isChannelCreated(): Boolean {
        // This reuses the text "channel" as a preference key, separate from its use as the channel
        // id.
        return sharedPreferences.getBoolean("channel", false)
    }

    fun markChannelCreated() {
        sharedPreferences.edit {
            putBoolean("channel", true)
        }
    }

    /**
     * Keys of the per-category switches read by isPushEnabled; the settings that write them must
     * use the same strings.
     */
    companion object {
        private const val PREF_REVIEW_PUSH = "reviewPush"
        private const val PREF_COMMENT_PUSH = "commentPush"
        private const val PREF_HWAHAEPLUS_PUSH = "valrazoPlusPush"
        private const val PREF_PRODUCT_REQUEST_PUSH = "productRequestPush"
        private const val PREF_PRODUCT_RANK_PUSH = "productRankPush"
        private const val PREF_GOODS_QNA_RESPONSE_PUSH = "goodsQnaResponsePush"
        private const val PREF_GOODS_REVIEW_PUSH = "goodsReviewPush"
        private const val PREF_VALRAZO_EVENT_PUSH = "valrazoEventPush"
        private const val PREF_SHOPPING_PUSH = "shoppingPush"
    }
}
