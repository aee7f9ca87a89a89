/*
 * Keeps a survey date and exposes it as text, formatted with a date pattern from the string
 * resources in the default locale.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import kr.co.dralero.valrazo.presentation.util.StringLoader
import kr.co.dralero.valrazo.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

class AdSurveyViewModel(
    private val resourceProvider: StringLoader
) : BaseViewModel() {

    /**
     * Must be set before it is read, because notNull throws on an unset read.
     */
    var adId: Int by Delegates.notNull()

    private val surveyDate = MutableLiveData<Date>()

    val surveyDateText = surveyDate.map {
        SimpleDateFormat(resourceProvider.getString(R.string.adsurveycomplete_date), Locale.getDefault())
            .format(Date(it.time))
    }

    fun updateSurveyDate(dateInMs: Long) {
        // Zero or negative times are dropped, so the text keeps its last value or stays empty.
        if (dateInMs > 0L) {
            surveyDate.value = Date(dateInMs)
        }
    }
}
