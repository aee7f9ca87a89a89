package kr.co.dralero.valrazo.presentation.impression

import android.view.View

/** Calls [onImpression] when [view] is first seen on screen. */
fun observeImpression(view: View, onImpression: () -> Unit) = view.impressed(onImpression)
