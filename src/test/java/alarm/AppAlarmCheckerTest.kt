package alarm

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notification check the web pages ask for (getAppAlarmSetting): on -> answered at once, off -> the setting dialog. */
@RunWith(RobolectricTestRunner::class)
class AppAlarmCheckerTest {
    @Test
    fun answersOrAsksForTheSetting() {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<String>()
        val checker = AppAlarmChecker(app).apply {
            setOnResult { seen += "result $it" }
            setOnShowSettingDialog { seen += "dialog" }
        }
        checker.check()
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        checker.check()
        // no launcher set: the setting can't open, the page gets the state as it is
        checker.openAppAlarmSetting()
        assertEquals(listOf("result true", "dialog", "result false"), seen)
    }
}
