package kr.co.dralero.valrazo.presentation.util

import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout

/** Fills a flexbox with one text view a label, in the given text colour and background when set. */
object FlexboxBindings {
    @JvmStatic
    fun setLabels(flexboxLayout: FlexboxLayout, labels: List<*>?, textColor: Int?, backgroundRes: Int?) {
        flexboxLayout.removeAllViews()
        labels.orEmpty().forEach { label ->
            flexboxLayout.addView(TextView(flexboxLayout.context).apply {
                text = label.toString()
                textColor?.let { setTextColor(it) }
                backgroundRes?.let { setBackgroundResource(it) }
            })
        }
    }
}
