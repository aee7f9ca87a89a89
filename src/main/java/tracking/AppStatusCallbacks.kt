package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the activities of the app (registered on the Application) to tell whether the app is
 * running and in the foreground, and tells the registered [Callback]s when it goes to the
 * foreground or the background.
 */
class AppStatusCallbacks : Application.ActivityLifecycleCallbacks {

    interface Callback {
        fun onAppForeground(activity: Activity)
        fun onAppBackground(activity: Activity)
    }

    private val callbacks = mutableListOf<Callback>()
    private var createdCount = 0
    private var startedCount = 0
    private var changingConfiguration = false

    /** True while any activity of the app exists. */
    fun isAppRunning(): Boolean = createdCount > 0

    fun isForeground(): Boolean = startedCount > 0

    fun register(callback: Callback) {
        if (callback !in callbacks) callbacks.add(callback)
    }

    fun unregister(callback: Callback) {
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0 && !changingConfiguration) callbacks.toList().forEach { it.onAppForeground(activity) }
        changingConfiguration = false
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            if (activity.isChangingConfigurations) changingConfiguration = true
            else callbacks.toList().forEach { it.onAppBackground(activity) }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (createdCount > 0) createdCount--
    }
}
