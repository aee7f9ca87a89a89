/*
 * Boolean callback that ignores its argument and does nothing.
 */
package kr.co.dralero.valrazo.search.view

val NoOpBooleanConsumer = { isVisible: Boolean -> }
