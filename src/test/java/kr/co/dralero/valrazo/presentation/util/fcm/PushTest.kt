/*
 * Checks push handling under Robolectric. The FCM service is built and fed RemoteMessages, and the
 * posted notification is read back from the shadow NotificationManager. Its content intent is then
 * followed through every activity it starts. A Braze open broadcast goes straight to the receiver
 * and must start the launcher with the same push_link and push_task_id extras as the FCM path.
 */
package kr.co.dralero.valrazo.presentation.util.fcm

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.braze.Constants
import com.google.firebase.messaging.RemoteMessage
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.LaunchActivity
import kr.co.dralero.valrazo.presentation.util.broadcast.BrazeBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** An FCM push posts a notification that opens the launcher, which routes its link; a Braze push open does the same. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class. The followed push opens screens that load from this
            // server.
            AppStart.startServer()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Starts [intent]'s activity and each one it starts, as AppStart.launch does for a link. */
    private fun follow(intent: Intent): Activity {
        // The class comes from the intent's component, so only explicit intents work here, and the
        // !! fails on an implicit one.
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // At most 20 hops, so a loop of redirects cannot hang the test. The activity built last is
        // returned even if it started another.
        repeat(20) {
            AppStart.idle()
            // nextStartedActivity consumes the recorded start, so each started activity is seen
            // once.
            val next = shadowOf(app).nextStartedActivity ?: return activity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        return activity
    }

    @Test
    fun fcmPushPostsANotificationThatOpensItsLink() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // An unknown type must post nothing; the count of 1 below proves it.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("type" to "no_such_host", "title" to "x")).build())
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m1")
                .setData(mapOf("type" to "valrazo_rank_main", "title" to "랭킹이 바뀌었어요", "message" to "이번 주 랭킹", "taskId" to "t1")).build()
        )
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, manager.allNotifications.size)
        val notification = manager.getNotification(0)
        assertEquals("랭킹이 바뀌었어요", notification.extras.getString("android.title"))
        // The shadow exposes the intent wrapped in the PendingIntent without sending it.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, open.component!!.className)
        assertEquals("valrazo://valrazo_rank_main", open.getStringExtra("push_link"))
        assertEquals("t1", open.getStringExtra("push_task_id"))

        val screen = follow(open)
        // Prints the screen that was reached and its extras, to help when the assertion below
        // fails. No check depends on it.
        println("push valrazo://valrazo_rank_main -> ${screen.javaClass.simpleName} ${screen.intent.extras?.keySet()?.associateWith { screen.intent.extras?.get(it) }}")
        assertEquals(MainActivity::class.java, screen.javaClass)
    }

    /** Android 12+ (the app targets 35) refuses a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE, so the push would crash. */
    @Test
    fun fcmPushNotificationOpensThroughAnImmutableIntent() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m2")
                .setData(mapOf("type" to "valrazo_rank_main", "title" to "랭킹이 바뀌었어요", "message" to "이번 주 랭킹", "taskId" to "t2")).build()
        )
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The test fails if the content intent was made without FLAG_IMMUTABLE.
        assertTrue(shadowOf(manager.getNotification(0).contentIntent).isImmutable)
    }

    @Test
    fun brazePushOpenStartsTheLauncherWithItsLink() {
        // Braze's campaign and message ids, which the receiver combines into the task id.
        val extra = Bundle().apply { putString("campaign_api_id", "c1"); putString("message_api_id", "m1") }
        BrazeBroadcastReceiver().onReceive(
            app, Intent(Constants.BRAZE_PUSH_INTENT_NOTIFICATION_OPENED).putExtra("uri", "valrazo://category").putExtra("extra", extra)
        )
        val open = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, open.component!!.className)
        assertTrue(open.getBooleanExtra("braze_push", false))
        assertEquals("valrazo://category", open.getStringExtra("push_link"))
        // "c1" and "m1" joined with a colon give "c1:m1".
        assertEquals("c1:m1", open.getStringExtra("push_task_id"))
        // another action is not Braze's: nothing opens
        BrazeBroadcastReceiver().onReceive(app, Intent("other.action").putExtra("uri", "valrazo://category"))
        // null, because the receiver ignores the other action and the start recorded before was
        // already consumed above.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
