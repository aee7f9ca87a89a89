package kr.co.dralero.valrazo.presentation.review

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import java.util.Calendar
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow

/**
 * A year picker at the bottom of the screen, starting on [initialYear]. [show] hosts the given year
 * layout (popup_birth_year); its confirm button hands the picked year to the listener.
 */
class YearPickerPopup(private val activity: Activity, private val initialYear: String) : DimmedPopupWindow(activity) {

    private var onYearSelected: ((YearPickerPopup, Int) -> Unit)? = null

    fun setOnYearSelectedListener(listener: (YearPickerPopup, Int) -> Unit) {
        onYearSelected = listener
    }

    fun show(content: View) {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val picker = content.requireViewById<NumberPicker>(R.id.birth_year_picker)
        picker.minValue = thisYear - 100
        picker.maxValue = thisYear
        picker.value = initialYear.toIntOrNull() ?: thisYear
        content.requireViewById<View>(R.id.birth_year_confirm).setOnClickListener { onYearSelected?.invoke(this, picker.value) }
        contentView = content
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }
}
