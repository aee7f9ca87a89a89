package resources

import kr.co.dralero.valrazo.R

/** The string resources the product screen's compare messages name. */
object Strings {
    val add_compare_item = R.string.add_compare_item
    val compare_toast_already_put = R.string.compare_toast_already_put
    val comparealert_titleproductnomore = R.string.comparealert_titleproductnomore
    val comparealert_titletypedivergedcosmetic = R.string.comparealert_titletypedivergedcosmetic
    val comparealert_messagetypedivergedcosmetic = R.string.comparealert_messagetypedivergedcosmetic
    val comparealert_positivetypediverged = R.string.comparealert_positivetypediverged
    val comparealert_titletypedivergedfood = R.string.comparealert_titletypedivergedfood
    val comparealert_messagetypedivergedfood = R.string.comparealert_messagetypedivergedfood
    val cancel = R.string.cancel
}
