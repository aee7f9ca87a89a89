package kr.co.dralero.valrazo.presentation.impression

import android.view.View

/** Calls [onPassed] once, when [view] is first seen on screen. */
fun track(view: View, onPassed: () -> Unit) = ImpressionTracker.track(view, onPassed)
