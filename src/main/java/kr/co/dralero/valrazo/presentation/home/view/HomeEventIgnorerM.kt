/*
 * Declares a file-private lambda that accepts a HomeViewModel2 event and does nothing.
 */
package kr.co.dralero.valrazo.presentation.home.view

import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel2

private val HomeEventIgnorer = { _: HomeViewModel2.Event -> }
