/*
 * Forwards each resumed activity of the application to one callback. It does this by registering a
 * lifecycle listener whose other six callbacks do nothing.
 */
package kr.co.dralero.valrazo.presentation.util.retrofit

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Reports each activity of the app as it comes to the front (resumed). */
object ProviderFactory {
    @JvmStatic
    fun register(application: Application, onActivityResumed: (Activity) -> Unit) {
        // Each call adds another listener, and this code keeps no handle to remove it. Calling
        // register twice makes every resume reach both callbacks.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Runs on every resume, including a return from the background, not only when the
            // activity is first shown.
            override fun onActivityResumed(activity: Activity) = onActivityResumed.invoke(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
