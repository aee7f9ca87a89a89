package kr.co.dralero.valrazo.presentation.impression

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kr.co.dralero.valrazo.R

/**
 * Calls a view's impression callback once, the first time the view is drawn while visible on
 * screen. A pending impression is kept on the view (tag) until it fires or is cancelled.
 */
object ImpressionTracker {

    /** True when [view] is shown and some part of it is inside the window. */
    @JvmStatic
    fun isViewVisible(view: View?): Boolean {
        if (view == null || !view.isShown || !view.isAttachedToWindow) return false
        return view.getGlobalVisibleRect(Rect())
    }

    @JvmStatic
    fun track(itemView: View, onImpression: () -> Unit) {
        cancelImpression(itemView)
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Drawn while attached: the listener is on the window's observer (a detached view's own is merged into it).
                if (itemView.isAttachedToWindow) itemView.setTag(R.id.impression_observer, itemView.viewTreeObserver)
                if (isViewVisible(itemView)) {
                    cancelImpression(itemView)
                    onImpression()
                }
                return true
            }
        }
        itemView.setTag(R.id.impression_listener, listener)
        itemView.setTag(R.id.impression_observer, itemView.viewTreeObserver)
        itemView.viewTreeObserver.addOnPreDrawListener(listener)
    }

    @JvmStatic
    fun trackImpression(itemView: View, onImpression: () -> Unit) = track(itemView, onImpression)

    /** Like [track], the callback getting the view. */
    fun observe(view: View, onImpression: (View) -> Unit) = track(view) { onImpression(view) }

    @JvmStatic
    fun cancelImpression(view: View) {
        val listener = view.getTag(R.id.impression_listener) as? ViewTreeObserver.OnPreDrawListener ?: return
        view.setTag(R.id.impression_listener, null)
        // Removed from the observer that holds it, not the new one a view detached since has. A detached view's own
        // observer is dead once merged into the window's on attach: the view's observer then (the window's) holds it.
        val observer = view.getTag(R.id.impression_observer) as? ViewTreeObserver
        (observer?.takeIf { it.isAlive } ?: view.viewTreeObserver).removeOnPreDrawListener(listener)
    }

    /** Cancels the pending impressions of [view] and all views under it. */
    @JvmStatic
    fun cancelImpressionsRecursive(view: View?) {
        if (view == null) return
        cancelImpression(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) cancelImpressionsRecursive(view.getChildAt(i))
        }
    }
}
