package kr.co.dralero.valrazo.presentation.impression

import android.view.View
import kr.co.dralero.valrazo.R

/**
 * Reports a row's impression: [listener] runs when the view is (or next becomes) attached to the window.
 * A recycled view keeps one listener: setting it again replaces the earlier one.
 */
object ImpressionClickTracker {
    fun setClickListener(viewObject: View, listener: () -> Unit) {
        (viewObject.getTag(R.id.impression_listener) as? View.OnAttachStateChangeListener)
            ?.let(viewObject::removeOnAttachStateChangeListener)
        val onAttach = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = listener()
            override fun onViewDetachedFromWindow(v: View) {}
        }
        viewObject.setTag(R.id.impression_listener, onAttach)
        viewObject.addOnAttachStateChangeListener(onAttach)
        if (viewObject.isAttachedToWindow) listener()
    }
}
