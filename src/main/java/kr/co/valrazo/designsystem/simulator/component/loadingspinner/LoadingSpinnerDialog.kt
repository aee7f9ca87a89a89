/*
 * Shows a non-cancelable loading dialog over an Activity, filling the screen with a transparent,
 * undimmed window that fades in and out. create builds it and disables cancelling, createAndShow
 * also shows it, and dismiss is guarded against a destroyed host.
 */
package kr.co.valrazo.designsystem.simulator.component.loadingspinner

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import kr.co.dralero.valrazo.R

/**
 * 로딩 다이얼로그
 */
class LoadingSpinnerDialog(private val hostActivity: Activity) : AlertDialog(hostActivity, R.style.LoadingProgressTheme) {
    companion object {

        fun create(activity: Activity): LoadingSpinnerDialog {
            // With cancelling off, the back key and outside touches do not close it, so callers
            // must call dismiss.
            return LoadingSpinnerDialog(activity).apply { setCancelable(false) }
        }

        fun createAndShow(activity: Activity) = create(activity).also {
            // On a finishing activity the dialog is still returned but never shown.
            if (!activity.isFinishing)
                it.show()
        }
    }

    override fun dismiss() {
        // Skipped when the host is destroyed or the dialog isn't showing, so repeated calls do
        // nothing.
        if (!hostActivity.isDestroyed && isShowing)
            super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_loading_lottie)

        // A full-screen transparent window with dimming cleared leaves the screen behind visible
        // and unshaded.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setWindowAnimations(R.style.dialog_fade_inout)


    }



}
