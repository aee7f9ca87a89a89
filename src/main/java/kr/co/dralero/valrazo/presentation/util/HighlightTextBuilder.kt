/*
 * Joins a leading phrase and a text into one spannable string, styling only the leading phrase
 * when asked; with no phrase the text comes back plain.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import kr.co.dralero.valrazo.R

/** A leading part and the text after it, a space between; the leading part bold and coloured when highlighted. */
object HighlightTextBuilder {
    fun build(context: Context, highlight: String, text: String, isHighlighted: Boolean): CharSequence {
        // An empty highlight gives [text] unchanged, with no leading space and no spans.
        if (highlight.isEmpty()) return text
        val sb = SpannableStringBuilder(highlight).append(' ').append(text)
        if (isHighlighted) {
            // Both spans cover 0 until highlight.length, so for "New" and "item" only "New" is
            // styled, not the space at index 3.
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary90)),
                0, highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return sb
    }
}
