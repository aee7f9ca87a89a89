/*
 * Default methods that give an implementing activity a light status bar in day mode.
 * applyStatusBarStyle checks the night-mode bits first, and outside night mode it resolves the
 * color resource from getStatusBarColor, has the window draw the bar background, and switches to
 * dark status bar icons.
 */
package kr.co.dralero.valrazo.presentation.activity

import android.app.Activity
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import androidx.core.view.WindowCompat
import kr.co.dralero.valrazo.R

interface StatusBarOwner {

    /**
     * Returns a color resource id, not a color value; applyStatusBarColor resolves it with
     * getColor, and implementers override it to change the color.
     */
    fun getStatusBarColor(): Int {
        return R.color.white
    }

    private fun isDarkMode(activity: Activity): Boolean {
        val config = activity.resources.configuration
        // Masking keeps only the night bits; an undefined mode falls to else and counts as day.
        val currentNightMode = config.uiMode and UI_MODE_NIGHT_MASK
        return when (currentNightMode) {
            UI_MODE_NIGHT_YES -> true
            UI_MODE_NIGHT_NO -> false
            else -> false
        }
    }

    fun applyStatusBarStyle(activity: Activity) {
        if (!isDarkMode(activity)) {
            applyStatusBarColor(activity, getStatusBarColor(), true)
        }
    }

    private fun applyStatusBarColor(activity: Activity, color: Int, lightColor: Boolean) {
        activity.window.statusBarColor = activity.getColor(color)
        // The window must draw system bar backgrounds for statusBarColor to take effect, and a
        // true appearance flag gives dark icons on the light bar.
        activity.window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                .isAppearanceLightStatusBars = lightColor
    }
}
