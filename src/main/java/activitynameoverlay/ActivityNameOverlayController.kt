package activitynameoverlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/** Shows the name of the activity on screen over other apps (dev tool). */
class ActivityNameOverlayController {
    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Turns the overlay on when the app may draw overlays; else asks for the permission through
     * [launcher] (whose result runs the toggle again) and reports it off meanwhile.
     */
    fun dismissOverlay(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        onOverlayVisibilityChanged: ((Boolean) -> Unit)? = null,
    ) {
        if (hasOverlayPermission(context)) {
            onOverlayVisibilityChanged?.invoke(true)
        } else {
            launcher.launch(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            )
            onOverlayVisibilityChanged?.invoke(false)
        }
    }

    fun stopOverlay(context: Context, onOverlayVisibilityChanged: ((Boolean) -> Unit)? = null) {
        onOverlayVisibilityChanged?.invoke(false)
    }
}
