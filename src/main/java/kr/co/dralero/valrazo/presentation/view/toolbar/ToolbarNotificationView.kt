/*
 * Stacks an icon centred in a frame and a small white badge at its top-end corner.
 * setNotificationText sets the badge text and shows the badge only when that text is non-empty.
 */
package kr.co.dralero.valrazo.presentation.view.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/** A toolbar icon with a small count badge; an empty text hides the badge. */
open class ToolbarNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val icon: ImageView = ImageView(context)

    val badge: TextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        // This setter takes the size in sp.
        textSize = 10f
        gravity = Gravity.CENTER
        // The badge stays hidden until a non-empty text arrives.
        visibility = GONE
    }

    init {
        // The icon is added first, so the badge added after it draws on top.
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setNotificationText(text: String) {
        badge.text = text
        badge.visibility = if (text.isEmpty()) GONE else VISIBLE
    }
}
