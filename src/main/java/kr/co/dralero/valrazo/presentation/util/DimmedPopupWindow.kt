/*
 * Base popup that darkens the activity behind it: showing adds a tinted overlay to the window's
 * decor view, and dismissing removes it again.
 */
package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

@Suppress("Unused")
abstract class DimmedPopupWindow(activity: Activity) : PopupWindow(
    activity
) {

    private val dimLayout: FrameLayout = FrameLayout(activity).apply {
        foreground = ColorDrawable(-0x56000000)
    }

    private val decorView: View = activity.window.decorView


    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        (decorView as ViewGroup).apply {
            // The index check keeps a second show from adding the overlay twice, since addView
            // throws for a child that already has a parent.
            if (indexOfChild(dimLayout) == -1) {
                addView(dimLayout)
            }
        }

        super.showAtLocation(parent, gravity, x, y)
    }

    override fun dismiss() {
        super.dismiss()

        (decorView as ViewGroup).removeView(dimLayout)
    }
}
