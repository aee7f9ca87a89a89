/*
 * Shows a bitmap in a popup window that covers the activity below the status bar area. showImage
 * sets the bitmap, then showCentered sizes the popup from the decor view and places it. A tap on
 * the content, or outside it, dismisses the popup.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import app.binding.PopupImageBinding
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow

class ImagePopup(private val activity: Activity) :
        DimmedPopupWindow(activity) {

    /**
     * Inflated on first read, which happens in init. The root's click listener closes the popup.
     */
    val binding by lazy {
        PopupImageBinding.inflate(
                LayoutInflater.from(activity)
        ).apply {
            root.setOnClickListener {
                dismiss()
            }
        }
    }

    init {

        isOutsideTouchable = true

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        contentView = binding.root
    }

    fun showCentered() {

        val activityView = activity.window.decorView

        val rectangle = Rect()
        activityView.getWindowVisibleDisplayFrame(rectangle)
        // The top of the visible frame is taken as the status bar height. For example, a decor
        // view 2400 tall with top 80 gives a popup 2320 tall, shown with a y offset of 80.
        val statusBarHeight = rectangle.top

        val contentWidth = activityView.width
        val contentHeight = activityView.height - statusBarHeight

        this.width = contentWidth
        this.height = contentHeight

        this.showAtLocation(activityView, Gravity.CENTER, 0, statusBarHeight)
    }

    fun showImage(bmp: Bitmap) {

        binding.imageView.setImageBitmap(bmp)

        showCentered()
    }

}
