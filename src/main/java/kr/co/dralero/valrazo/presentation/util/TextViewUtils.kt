/*
 * Styles TextView content through plain helpers and data-binding adapters. They format bold
 * numbers, switch color and weight by selection, render HTML while keeping spaces and line breaks,
 * map input type and font style names, and color text either at each match of a search term or
 * inside <hh-primary> markup. Most build a Spannable and assign it as the text. On null input,
 * some clear the text and others return and leave the view as it is.
 */
package kr.co.dralero.valrazo.presentation.util

import android.graphics.Typeface
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import kr.co.dralero.valrazo.R
import java.util.Locale

fun setNumberWithLabel(textView: TextView, number: Int, label: String) {
    val spannableString = SpannableStringBuilder()
    // "%,d" groups digits in the default locale's style, so 1234567 reads "1,234,567" in an
    // English locale. Only the number is bold, and the label follows as plain text.
    val boldNumber = SpannableString(String.format(Locale.getDefault(), "%,d", number))
    boldNumber.setSpan(StyleSpan(Typeface.BOLD), 0, boldNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.append(boldNumber)
    spannableString.append(label)
    textView.text = spannableString
}

/**
 * Selected text is white and bold, and unselected text is black and normal.
 */
fun setSelectedColorStyle(textView: TextView, isSelected: Boolean) {
    if (isSelected) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
        textView.setTypeface(null, Typeface.BOLD)
    } else {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black))
        textView.setTypeface(null, Typeface.NORMAL)
    }
}

/**
 * The color is black in both states, so only the weight marks the selection.
 */
fun setBoldIfSelected(textView: TextView, isSelected: Boolean) {
    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black))
    if (isSelected) {
        textView.setTypeface(null, Typeface.BOLD)
    } else {
        textView.setTypeface(null, Typeface.NORMAL)
    }
}

fun setHtmlText(textView: TextView, text: String?) {
    textView.text = text?.let {
        // Keep runs of spaces, which HTML would collapse
        var result = if (it.contains("  ")) {
            // Every space becomes non-breaking, not only the repeated ones. For example, "a  b c"
            // becomes "a&nbsp;&nbsp;b&nbsp;c", so the text no longer wraps at those spaces.
            it.replace(" ", "&nbsp;")
        } else {
            it
        }

        // This runs after the space step. HTML treats a newline as whitespace, so each newline
        // becomes <br> to keep the line break.
        val spannedString = result.replace("\n", "<br>")
        // A null text leaves the view's text set to null.
        HtmlCompat.fromHtml(spannedString, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}

@BindingAdapter("inputType")
fun setInputTypeByName(textView: TextView, typeName: String?) {
    // A null name or an unrecognised one, through the else branch, returns before any assignment,
    // so the current inputType is kept.
    typeName ?: return
    textView.inputType = when (typeName) {
        "text" -> InputType.TYPE_CLASS_TEXT
        "textPassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        "textEmailAddress" -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        else -> return
    }
}

@BindingAdapter(value = ["highlightText", "highlightColor", "pointText"])
fun highlightText(
    textView: TextView,
    highlightText: String?,
    highlightColor: Int,
    pointText: String
) {
    highlightText ?: return

    val span = SpannableString(highlightText)
    // An empty pointText would match at the same index forever
    var lastIndex = if (pointText.isEmpty()) -1 else highlightText.indexOf(pointText)

    // Each search starts at the end of the last match, so matches never overlap. For example,
    // "aaa" with pointText "aa" colors only indices 0 to 2.
    while (lastIndex > -1) {
        span.setSpan(
            ForegroundColorSpan(highlightColor),
            lastIndex,
            lastIndex + pointText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lastIndex = highlightText.indexOf(
            pointText,
            lastIndex + pointText.length
        )
    }

    textView.text = span
}

@BindingAdapter("primaryMarkedText")
fun setPrimaryMarkedText(textView: TextView, markedText: String?) {
    if (markedText == null) {
        textView.text = null
        return
    }
    // Text with no opening tag is shown unchanged. Otherwise, the position of the first opening
    // tag takes part in the rule for which pieces get colored.
    val index = markedText.indexOf("<hh-primary>")

    if (index == -1) {
        textView.text = markedText
        return
    }

    val spanBuilder = SpannableStringBuilder()
    // Splitting on both tags makes the pieces alternate between outside and inside text. For
    // example, "a<hh-primary>b</hh-primary>c" gives ["a","b","c"], and
    // "<hh-primary>b</hh-primary>c" gives ["","b","c"]. In both cases only "b" at index 1 gets
    // primary2.
    val splittedStrings = markedText.split("<hh-primary>", "</hh-primary>")

    var isFirstEmpty = false

    val mappedSplittedTexts = splittedStrings.mapIndexed { listIndex, item ->
        val split: CharSequence

        if (listIndex == 0) {
            // The flag is set from item 0 only and kept for the later items, since mapIndexed
            // visits them in order.
            isFirstEmpty = item == ""
        }

        if (isFirstEmpty) {
            split =
                if ((index > 0 && listIndex % 2 == 0) || (index == 0 && listIndex % 2 != 0)) {
                    SpannableString(item).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(textView.context, R.color.primary2)),
                            0, item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    item
                }
        } else {
            split =
                if ((index > 0 && listIndex % 2 != 0) || (index == 0 && listIndex % 2 == 0)) {
                    SpannableString(item).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(textView.context, R.color.primary2)),
                            0, item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    item
                }
        }
        split
    }

    // The pieces are appended in their original order, and the tags themselves are gone after the
    // split.
    mappedSplittedTexts.forEach {
        spanBuilder.append(
            it
        )
    }

    textView.text = spanBuilder
}

@BindingAdapter("fontStyle")
fun setFontStyle(textView: TextView, fontStyle: String) {
    // Any name other than these three leaves the typeface unchanged.
    when (fontStyle) {
        "bold" -> {
            textView.setTypeface(null, Typeface.BOLD)
        }
        "normal" -> {
            textView.setTypeface(null, Typeface.NORMAL)
        }
        "italic" -> {
            textView.setTypeface(null, Typeface.ITALIC)
        }
    }
}

@BindingAdapter("setTextWithoutNewlines")
fun setTextWithoutNewlines(textView: TextView, htmlText: String?) {
    // The string is set as is, apart from each newline becoming a single space. A null value
    // clears the text.
    textView.text = htmlText?.replace("\n", " ")
}
