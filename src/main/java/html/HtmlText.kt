package html

import android.text.Html
import android.text.Spanned

/** Parses HTML text for display (android.text.Html). */
object HtmlText {
    @JvmStatic
    fun fromHtml(source: String, flags: Int = Html.FROM_HTML_MODE_LEGACY): Spanned = Html.fromHtml(source, flags)
}
