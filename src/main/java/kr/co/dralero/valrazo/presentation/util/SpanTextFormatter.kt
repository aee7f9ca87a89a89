/*
 * Builds styled CharSequences for product and review labels. Titles and subtitles go to
 * HighlightTextBuilder together with the brand text when brandInfo exists, and otherwise come back
 * as plain strings. The review helpers put one bold primary90 span, a shortened nickname or a
 * count, between fixed Korean phrases.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import kr.co.dralero.valrazo.R
import model.ProductSummary

fun ProductSummary.formatTitle(
    context: Context,
    booleanHighLight: Boolean,
): CharSequence =
    brandInfo
        ?.let {
            // A null brandInfo skips highlighting, and the elvis operator returns the unstyled
            // title.
            HighlightTextBuilder.build(
                context,
                it.brandTitle,
                this.title,
                booleanHighLight
            )
        }
        ?: title

fun ProductSummary.formatSubtitle(
    context: Context,
    booleanHighLight: Boolean,
): CharSequence =
    brandInfo
        ?.let {
            HighlightTextBuilder.build(
                context,
                it.brandSubtitle,
                this.subtitle,
                booleanHighLight
            )

        }
        ?: subtitle

fun buildNicknameReviewText(
    context: Context,
    nickName: String,
): CharSequence {
    // Names longer than MAX_NICKNAME_LENGTH keep their first 8 characters plus "...", so a
    // 10-character name becomes 11 characters; names of 8 or fewer pass unchanged.
    val resultNickName = when {
        nickName.length > MAX_NICKNAME_LENGTH -> nickName.substring(0, MAX_NICKNAME_LENGTH) + "..."
        else -> nickName
    }
    val sb = SpannableStringBuilder().apply {
        append("샘플앱은 여러분과 함께 만들어가는 서비스입니다\n")
    }
    val nickNameText = SpannableString(resultNickName).apply {
        // Both spans cover the whole name from 0 to length, and the exclusive flags keep them off
        // text appended before or after it.
        setSpan(
            StyleSpan(Typeface.BOLD),
            0, length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary90)),
            0, length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

    }
    sb.append(nickNameText)
    sb.append("님의 소중한 리뷰가 필요해요!")
    return sb

}

fun buildReviewCountText(context: Context, count: Int): CharSequence {
    val sbTitle = SpannableStringBuilder().apply {
        append("리뷰")
    }
    // The count gets the same bold primary90 styling, so 12 renders as 리뷰12개 with only 12
    // emphasized.
    val titleSpan = SpannableString(count.toString()).apply {
        setSpan(
            StyleSpan(Typeface.BOLD),
            0, length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary90)),
            0, length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    sbTitle.append(titleSpan)
    sbTitle.append("개")
    return sbTitle
}

fun ProductSummary.buildProductReviewCount(context: Context) =
    buildReviewCountText(context, reviewCount)

private const val MAX_NICKNAME_LENGTH = 8
