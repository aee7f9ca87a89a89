package kr.co.dralero.valrazo.presentation.productexplore.model

/** A choice of a sort sheet: its place [order] in the sheet, its [id], and an optional tool tip. */
data class Sort(val order: Int, val id: String, val tip: ToolTip? = null) {
    data class ToolTip(val title: String, val description: String)
}
