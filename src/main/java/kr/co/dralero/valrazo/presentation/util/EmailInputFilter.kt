package kr.co.dralero.valrazo.presentation.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps typed spaces out of a field: e-mail addresses and passwords, and the sign-up nickname (whose
 * own rules allow Korean, so only whitespace is dropped).
 */
class EmailInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { !it.isWhitespace() }
        return if (kept.length == end - start) null else kept
    }
}
