package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for one runtime [permission] for [activity] under [requestCode]. Where the user should see
 * why first, the activity's rationale dialog (BaseActivity.showPermissionRationale) runs; a
 * permission denied for good sends the user to the app settings.
 */
class PermissionCallbacks(
    private val activity: Activity,
    val permission: String,
    val requestCode: Int,
    private val resultListener: ResultListener? = null
) {

    /** What a caller does with the answer of the rationale dialog. */
    interface ResultListener {
        /** The user agreed: ask for [permission]; null means nothing is asked. */
        fun onRequest(permission: String?)

        /** The user declined. */
        fun onDenied()
    }

    fun permission(): String = permission

    fun requestCode(): Int = requestCode

    fun isGranted(): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the permission. When it was denied for good ([permanentlyDenied]) the app settings
     * open instead; when a rationale should be shown, the activity's rationale dialog runs first.
     */
    fun requestPermission(permanentlyDenied: Boolean = false) {
        val base = activity as? kr.co.dralero.valrazo.presentation.activity.BaseActivity
        when {
            permanentlyDenied && base != null -> base.openAppSettings()
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && base != null ->
                base.showPermissionRationale(permission, resultListener ?: object : ResultListener {
                    override fun onRequest(permission: String?) {
                        permission?.let { ActivityCompat.requestPermissions(activity, arrayOf(it), requestCode) }
                    }

                    override fun onDenied() = Unit
                })
            else -> ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    /** Tells the listener that the permission was refused. */
    fun onPermissionDenied() {
        resultListener?.onDenied()
    }
}
