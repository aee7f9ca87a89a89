package goods

import androidx.databinding.ObservableField

/** What a goods card shows: its goods and its place in the list. */
class GoodsState {
    val goodsInfo = ObservableField<Any>()
    val index = ObservableField<Int>()
}
