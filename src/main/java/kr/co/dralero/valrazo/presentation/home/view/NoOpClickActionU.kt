/*
 * Holds a file-private empty lambda for click callbacks that should do nothing.
 */
package kr.co.dralero.valrazo.presentation.home.view

private val NoOpClickAction = {}
