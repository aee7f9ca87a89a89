package kr.co.dralero.valrazo.presentation.common.popup

/** A brand the category popup can offer as a filter (CategoryPopupWindow's brandList). */
data class BrandInfo(val id: Int, val name: String?)

/** A category the category popup offers when its list is given (CategoryPopupWindow's categoryList): [code] is its name path. */
data class CategoryInfo(val code: String, val name: String?)
