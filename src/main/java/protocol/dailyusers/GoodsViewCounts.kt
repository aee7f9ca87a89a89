package protocol.dailyusers

/** The goods view counts kept in goodsViewCounts.pb, at most one per user and goods. */
class GoodsViewCounts(val goodsViewCountsList: List<GoodsViewCount>) {

    fun toBuilder() = Builder(goodsViewCountsList)

    class Builder(list: List<GoodsViewCount>) {
        private val items = list.toMutableList()

        fun removeGoodsViewCounts(index: Int) = apply { items.removeAt(index) }
        fun addGoodsViewCounts(item: GoodsViewCount) = apply { items.add(item) }
        fun build() = GoodsViewCounts(items.toList())
    }
}
