package kr.co.dralero.valrazo.presentation.impression

import android.view.View
import android.view.ViewTreeObserver
import kr.co.dralero.valrazo.R

/**
 * Calls [onVisible] when the view comes into the window (shown, some part on screen) and [onInvisible] when it leaves
 * it, checked on each scroll and layout. A later call replaces the listeners of an earlier one.
 */
fun View.setOnVisibilityChangedListener(onVisible: () -> Unit, onInvisible: () -> Unit) {
    (getTag(R.id.visibility_changed_listener) as? ViewTreeObserver.OnScrollChangedListener)?.let {
        viewTreeObserver.removeOnScrollChangedListener(it)
        viewTreeObserver.removeOnGlobalLayoutListener(getTag(R.id.visibility_layout_listener) as ViewTreeObserver.OnGlobalLayoutListener)
    }
    var visible = false
    val check = {
        val now = ImpressionTracker.isViewVisible(this)
        if (now != visible) {
            visible = now
            if (now) onVisible() else onInvisible()
        }
    }
    val scrollListener = ViewTreeObserver.OnScrollChangedListener { check() }
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { check() }
    setTag(R.id.visibility_changed_listener, scrollListener)
    setTag(R.id.visibility_layout_listener, layoutListener)
    viewTreeObserver.addOnScrollChangedListener(scrollListener)
    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
}
