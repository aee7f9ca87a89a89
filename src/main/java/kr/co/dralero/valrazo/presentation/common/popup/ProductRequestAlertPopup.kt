/*
 * Shows a small centered alert that tells the user what to enter when requesting a product, and
 * closes on any touch. The init block runs its setup steps in order. The layout must be inflated
 * first, because the text and density steps look up alert_content in contentView. After that,
 * callers only need to call showAtCenter.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import kr.co.dralero.valrazo.R

/**
 * The type Product request alert dialog.
 */
class ProductRequestAlertPopup
/**
 * Instantiates a new Product request alert dialog.

 * @param activity the activity
 */
(private val activity: Activity) : DimmedPopupWindow(activity) {


    init {
        inflateContent()
        setAlertText()
        adjustTextSizeForDensity()
        setupTouch()
        enableFocus()
        enableOutsideTouch()
        setTransparentBackground()
    }

    /**
     * Sets alert text.
     */
    fun setAlertText() {
        val tv = contentView.findViewById<View>(R.id.alert_content) as TextView
        // Html.fromHtml turns the br tags into line breaks and the b tag into bold text.
        tv.text = Html.fromHtml("등록 요청하실 제품의<br>브랜드명, 제품명, 선택사항을 <b>정확하게</b><br>입력해주셔야 등록가능해요!")
    }

    /**
     * Set transparent background.
     */
    fun setTransparentBackground() {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Inflate content.
     */
    fun inflateContent() {
        contentView = View.inflate(activity, R.layout.popup_product_request_alert, null)
    }

    /**
     * Adjust text size for density.
     */
    fun adjustTextSizeForDensity() {
        val tv = contentView.findViewById<View>(R.id.alert_content) as TextView
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Below 320 dpi the text is forced to 10dp with 2px of extra line spacing. At 320 dpi and
        // above, the layout's own sizes are kept.
        if (dm.densityDpi < 320) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            tv.setLineSpacing(2F, 1F)
        }
    }

    /**
     * Enable outside touch.
     */
    fun enableOutsideTouch() {
        isOutsideTouchable = true
    }

    /**
     * Setup touch.
     */
    fun setupTouch() {
        isTouchable = true
        // The interceptor returns true for every touch, inside or outside the content, so any
        // touch dismisses the popup and goes no further.
        setTouchInterceptor { view, event ->
            dismiss()
            true
        }
    }

    /**
     * Enable focus.
     */
    fun enableFocus() {
        isFocusable = true
    }


    /**
     * Show at center.
     */
    fun showAtCenter() {
        val rootView = activity.window.decorView
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Wraps the content and centers it on the decor view.
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }
}
