/*
 * Wraps a Context so callers can look up string resources by id.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context

class ContextStringResolver(private val context: Context) {

    fun getStringById(id: Int): String = context.getString(id)
}
