package kr.co.dralero.valrazo.presentation.view.rating

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The filter drawer's rating graph: one [RatingGraphRadioWithToggleButton] a rating, 5 stars first. At most one is
 * checked; a tap on the checked one unchecks it.
 */
class RatingGraphRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun clearCheck() {
        for (i in 0 until childCount) (getChildAt(i) as? RatingGraphRadioWithToggleButton)?.isChecked = false
    }

    /** [reviewRatings]: the review counts from 5 stars down to 1, shown beside each rating. */
    fun setReviewRatingGraph(reviewRatings: List<Any?>) {
        for (i in 0 until childCount) (getChildAt(i) as? RatingGraphRadioWithToggleButton)?.setCount(reviewRatings.getOrNull(i))
    }
}

/** A rating of [RatingGraphRadioGroup]: its tag is the rating ("5"), its text the chip's label. */
class RatingGraphRadioWithToggleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatCheckBox(context, attrs) {

    private val label: CharSequence = text

    interface OnFilterCheckedListener {
        fun onFilterChecked(isChecked: Boolean, name: String, rating: Int)
    }

    fun setCount(count: Any?) {
        text = if (count == null) label else "$label ($count)"
    }

    fun setFilterCheckedListener(listener: OnFilterCheckedListener) {
        setOnClickListener {
            if (isChecked) (parent as? RatingGraphRadioGroup)?.let { group ->
                for (i in 0 until group.childCount) group.getChildAt(i).takeIf { it !== this }?.let { (it as? RatingGraphRadioWithToggleButton)?.isChecked = false }
            }
            listener.onFilterChecked(isChecked, label.toString(), tag.toString().toInt())
        }
    }
}
