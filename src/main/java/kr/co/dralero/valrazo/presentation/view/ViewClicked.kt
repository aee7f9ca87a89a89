package kr.co.dralero.valrazo.presentation.view

import android.view.View

/** Runs [action] when the view is clicked. */
fun View.clicked(action: () -> Unit) = setOnClickListener { action() }
