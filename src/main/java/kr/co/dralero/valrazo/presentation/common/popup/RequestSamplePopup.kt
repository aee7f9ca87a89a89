/*
 * Shows a wrap-content popup from a fixed layout, closed by its yes button or an outside touch. It
 * is placed at the window center and pushed down by the top inset of the window's visible display
 * frame.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import kr.co.dralero.valrazo.R

class RequestSamplePopup(private val activity: Activity) : DimmedPopupWindow(activity) {

    init {
        val popupView = View.inflate(activity, R.layout.popup_request_sample, null)
        contentView = popupView
        bindYesButton()
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setWrapContentSize() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Returns the top edge of the window's visible display frame, which this class uses as the
     * status bar height.
     */
    fun getStatusBarHeight() : Int {
        val view = activity.window.decorView
        // Create a Rect of the window's visible display area.
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)

        return frame.top
    }

    fun bindYesButton() {
        val okButton = contentView.findViewById<View>(R.id.yes_btn)
        // If the layout has no yes_btn, the null check skips the binding and the button handler is
        // never set.
        okButton?.setOnClickListener { this.dismiss() }
    }

    fun showBelowStatusBar() {
        setWrapContentSize()
        // With Gravity.CENTER the y offset moves the popup down from the center; a frame top of 63
        // pixels puts the popup's center 63 pixels below the window's center.
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, getStatusBarHeight())
    }
}
