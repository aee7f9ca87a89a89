package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import kr.co.dralero.valrazo.R
import reviewdata.Review

/** A review row's title (brand and product, the brand in bold when [highlight]) and subtitle (the writer). */
object SpanTextFormatter {
    fun formatTitle(review: Review, context: Context, highlight: Boolean): CharSequence {
        val brand = review.brandName.orEmpty()
        val text = SpannableString(context.getString(R.string.review_item_product, brand, review.productName.orEmpty()))
        if (highlight && brand.isNotEmpty()) text.setSpan(StyleSpan(Typeface.BOLD), 0, brand.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    fun formatSubtitle(review: Review, context: Context, highlight: Boolean): CharSequence {
        val writer = SpannableString(review.writerNickname.orEmpty())
        if (highlight && writer.isNotEmpty()) writer.setSpan(StyleSpan(Typeface.BOLD), 0, writer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return writer
    }
}
