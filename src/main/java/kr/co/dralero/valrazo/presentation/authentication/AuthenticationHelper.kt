package kr.co.dralero.valrazo.presentation.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Starts the identity check screen (AuthenticationActivity) for a result and tells [callback] how it ended. Add it as
 * an observer of the screen's lifecycle: it registers its result launcher when the screen is created.
 */
class AuthenticationHelper(
    private val registry: ActivityResultRegistry,
    private val callback: AuthenticationCallback
) : DefaultLifecycleObserver {
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var context: Context? = null
    private var pendingCallbackId: String? = null

    override fun onCreate(owner: LifecycleOwner) {
        context = owner as? Context
        launcher = registry.register(KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            val callbackId = pendingCallbackId
            pendingCallbackId = null
            when (result.resultCode) {
                Activity.RESULT_OK -> callback.onSuccess(callbackId)
                Activity.RESULT_CANCELED -> callback.onDismiss()
                else -> callback.onFailure(callbackId)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        launcher?.unregister()
        launcher = null
        context = null
    }

    /** Opens the check screen; [callbackId] (the page's) is handed back to the callback. */
    fun startAuthentication(callbackId: String? = null) {
        val launcher = launcher
        val context = context
        if (launcher == null || context == null) {
            callback.onFailure(callbackId)
            return
        }
        pendingCallbackId = callbackId
        launcher.launch(Intent(context, AuthenticationActivity::class.java))
    }

    companion object {
        private const val KEY = "authentication"
    }
}
