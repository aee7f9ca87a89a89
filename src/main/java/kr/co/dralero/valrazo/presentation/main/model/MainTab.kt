package kr.co.dralero.valrazo.presentation.main.model

import androidx.annotation.StringRes
import kr.co.dralero.valrazo.R

/** The five bottom tabs of the main screen, in the order they are shown; position is the index in the bar. */
enum class MainTab(@StringRes val titleRes: Int) {
    HOME(R.string.main_tab_home),
    CATEGORY(R.string.main_tab_category),
    SHOPPING(R.string.main_tab_shopping),
    EVENT_BENEFIT(R.string.main_tab_event_benefit),
    MY(R.string.main_tab_my);

    val position: Int get() = ordinal

    companion object {
        fun fromPosition(position: Int?): MainTab = values().getOrElse(position ?: 0) { HOME }
    }
}
