package kr.co.dralero.valrazo.presentation.impression

import android.view.View

/** Impressions of list items and views, through [ImpressionTracker]: the callback runs once, when the view is first seen. */
object ImpressionTracker3 {
    fun observe(view: View, onImpression: (View) -> Unit) = ImpressionTracker.track(view) { onImpression(view) }

    fun observeImpression(view: View, onImpression: () -> Unit) = ImpressionTracker.track(view, onImpression)

    fun track(view: View, onImpression: () -> Unit) = ImpressionTracker.track(view, onImpression)
}
