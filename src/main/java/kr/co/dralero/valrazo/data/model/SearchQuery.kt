package kr.co.dralero.valrazo.data.model

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import java.io.Serializable

/**
 * One row of an autocomplete list: the suggested [keyword] and, for an advertised one, its
 * [adIndex] (the id its impression is logged with).
 */
data class SearchQuery(
    val keyword: String?,
    val adIndex: Int? = null,
) : Serializable {

    /** The keyword with each occurrence of what the user typed in bold. */
    fun highlightKeyword(typed: String?): CharSequence {
        val text = keyword.orEmpty()
        if (typed.isNullOrBlank()) return text
        val spannable = SpannableString(text)
        var start = text.indexOf(typed, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + typed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(typed, start + typed.length, ignoreCase = true)
        }
        return spannable
    }

    /** The same, under the name the prediction rows call. */
    fun highlight(typed: String?): CharSequence = highlightKeyword(typed)
}
