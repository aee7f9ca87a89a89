package alarm

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app may post notifications, for the web pages that ask (`getAppAlarmSetting`): [check] answers at once
 * when they are on, else asks the screen to show its setting dialog, whose button opens the system setting
 * ([openAppAlarmSetting]) through the screen's launcher.
 */
class AppAlarmChecker(private val context: Context) {
    private var onShowSettingDialog: (() -> Unit)? = null
    private var onResult: ((Boolean) -> Unit)? = null
    private var settingLauncher: ActivityResultLauncher<Intent>? = null

    fun setOnShowSettingDialog(listener: () -> Unit) {
        onShowSettingDialog = listener
    }

    fun setOnResult(listener: (Boolean) -> Unit) {
        onResult = listener
    }

    fun setSettingLauncher(launcher: ActivityResultLauncher<Intent>) {
        settingLauncher = launcher
    }

    fun isAlarmEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Notifications on: the result is true at once; off: the setting dialog is shown. */
    fun check() {
        if (isAlarmEnabled()) {
            onResult?.invoke(true)
        } else {
            onShowSettingDialog?.invoke()
        }
    }

    /** The app's notification settings; the screen's launcher hears when the user comes back. */
    fun openAppAlarmSetting() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        settingLauncher?.launch(intent) ?: onResult?.invoke(isAlarmEnabled())
    }
}
