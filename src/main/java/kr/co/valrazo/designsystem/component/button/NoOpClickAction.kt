/*
 * Default onClick for the line button; calling it does nothing.
 */
package kr.co.valrazo.designsystem.component.button

internal val NoOpClickAction: () -> Unit = {}
