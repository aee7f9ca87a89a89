/*
 * Checks the permission to draw over other apps and hides the overlay, reporting visibility
 * through an optional callback. stopOverlay stops OverlayService and then reports false.
 * dismissOverlay only reports false and does not stop the service.
 */
package overlay

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import devtool.GetLogDevToolUseCase

class OverlayController(
    val getLogDevToolUseCase: GetLogDevToolUseCase
) {
    fun hasOverlayPermission(context: android.content.Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    fun stopOverlay(context: android.content.Context, onOverlayVisibilityChanged: ((Boolean) -> Unit)? = null) {
        // The callback runs after the stop request is made; passing no callback skips the report.
        context.stopService(Intent(context, OverlayService::class.java))
        onOverlayVisibilityChanged?.invoke(false)
    }

    fun dismissOverlay(
        context: android.content.Context,
        overlayInfo: ActivityResultLauncher<Intent>? = null,
        onOverlayVisibilityChanged: ((Boolean) -> Unit)? = null
    ) {
        onOverlayVisibilityChanged?.invoke(false)
    }
}
