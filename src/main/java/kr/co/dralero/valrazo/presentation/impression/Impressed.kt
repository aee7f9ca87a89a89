package kr.co.dralero.valrazo.presentation.impression

import android.view.View

/** Runs [onImpression] once, when this view is first drawn visible (see [ImpressionTracker.track]). */
fun View.impressed(onImpression: () -> Unit) = ImpressionTracker.track(this, onImpression)
