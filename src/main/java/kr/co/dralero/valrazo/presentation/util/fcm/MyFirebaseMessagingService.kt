/*
 * Receives Firebase push messages, gives Braze first claim on each one, and turns the app's own
 * messages into system notifications. A message counts as the app's own only when its "type" is a
 * host that DeepLinkHost supports. The injected NotificationHelper turns type and "params" into a
 * deep link uri, builds the notification and can suppress it. Duplicates are detected by sent time
 * through a list shared by all instances, and they are reported but still shown. When a big
 * picture url is present, the notification is posted only after Glide loads the image or fails to
 * load it.
 */
package kr.co.dralero.valrazo.presentation.util.fcm

import android.app.NotificationManager
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.appsflyer.AppsFlyerLib
import com.braze.push.BrazeFirebaseMessagingService
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import logging.AppLogger
import push.BaseMessagingService
import app.push.NotificationHelper
import kr.co.dralero.valrazo.R

class MyFirebaseMessagingService : BaseMessagingService(){

    lateinit var preferences: SharedPreferences
    /**
     * Must be set before a ValraZo message arrives. It builds the uri and the notification, and
     * decides whether push is enabled for that uri.
     */
    lateinit var notificationUtil: NotificationHelper

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages consumed here never reach the ValraZo handling below.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            AppLogger.tag("CloudMessaging").debug("Received braze remote message.")
            return
        }
        val messageData = remoteMessage.data ?: return
        if (isValraZoMessage(messageData)) {
            AppLogger.tag("CloudMessaging").debug("Received ValraZo remote message.")
            // A duplicate is only reported, and the notification below is still shown.
            if (isDuplicateTimestamp(remoteMessage.sentTime)) {
                reportDuplicatePush(
                    remoteMessage.messageId,
                    messageData,
                    remoteMessage.sentTime
                )
            }
            // isValraZoMessage already required a non-null type, so this cannot throw.
            val type = messageData["type"]!!
            val params = messageData["params"]
            val uri = notificationUtil.buildDeepLinkUri(type, params)
            showNotification(
                messageData["title"],
                messageData["message"],
                messageData["taskId"],
                uri,
                messageData["bigPictureUrl"]
            )
        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        AppLogger.tag("CloudMessaging").debug("Refreshed FCM token. token=$refreshedToken")
        //AppsFlyerLib 토큰 설정
        if (refreshedToken.isNotEmpty()) {
            // Runs only for a non-empty token, and passes it to AppsFlyer as the uninstall
            // tracking token.
            AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, refreshedToken)
        }
    }

    // 중복 푸시 검사용 timestamp
    private fun isDuplicateTimestamp(timestamp: Long): Boolean = recentTimestamps.run {
        // A timestamp is removed again on its second arrival, so a third arrival with the same
        // time counts as new. For example, times 5, 5, 5 give false, true, false. Times that never
        // repeat stay in the list.
        if (contains(timestamp)) {
            remove(timestamp)
            true
        } else {
            add(timestamp)
            false
        }
    }

    // 딥링크 타입이 지정된 자체 푸시인지 확인
    private fun isValraZoMessage(messageData: Map<String, String>): Boolean =
        messageData["type"]?.let { DeepLinkHost.isSupported(it) } ?: false

    // 중복 푸시 정보를 기록
    private fun reportDuplicatePush(
        messageId: String?,
        messageData: Map<String, String>,
        sentTime: Long
    ) {
        // Sent time is in milliseconds since the epoch, which is what Date expects.
        val date = Date(sentTime)
        val report = "Push Notification messageId is $messageId  messageData is \n " +
                "$messageData \n sent Time : $date"
        // The report text is wrapped in an Exception so it is logged as an error under its own
        // tag.
        AppLogger.tag("duplicatePush")
            .error(Exception(report))
    }

    // notification 생성 및 빅픽쳐 이미지 로딩
    private fun showNotification(
        title: String?,
        message: String?,
        taskId: String?,
        uri: Uri,
        bigPictureUrl: String?
    ) {
        // A message without a title produces no notification at all, even if it has a body.
        if (title.isNullOrEmpty()) return
        if (!notificationUtil.isPushEnabled(uri)) return
        // The launcher icon serves as the large icon. The big picture, if any, is added later.
        val fallbackLargeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round)
        val uriString = uri.toString()
        val builder = notificationUtil.buildNotification(
            this,
            title, message, taskId, uriString, fallbackLargeIcon
        )
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // 빅픽쳐 없는 경우
        if (bigPictureUrl.isNullOrEmpty()) {
            // Every notification uses id 0, so each new one replaces any earlier one still shown.
            nm.notify(0, builder.build())
            return
        }
        // 빅픽쳐가 있는 경우 Glide Libray 를 이용해 url to bitmap
        val target = BigPictureTarget(builder, nm)
        // The load runs asynchronously, so this method returns before BigPictureTarget posts the
        // notification.
        Glide.with(this
        )
            .asBitmap()
            .load(bigPictureUrl)
            .into(target)
    }

    private class BigPictureTarget(
        private val builder: NotificationCompat.Builder,
        private val manager: NotificationManager
    ) : CustomTarget<Bitmap>() {

        /**
         * A failed image load still posts the plain notification, so the push is not lost.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            manager.notify(0, builder.build())
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The style is attached to builder, so building from the style yields the notification
            // with the image.
            val style = NotificationCompat.BigPictureStyle(builder).bigPicture(resource)

            manager.notify(0, style.build())
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // NOOP
        }
    }

    companion object {
        /**
         * It lives in the companion, so it outlives a single service instance and is shared within
         * the process.
         */
        private val recentTimestamps = ArrayList<Long>()
    }
}
