package protocol.dailyusers

/** How many times a user viewed a goods on a day (yyyyMMdd): one entry of goodsViewCounts.pb. */
class GoodsViewCount(val userId: String, val goodsId: Int, val date: String, val count: Int) {

    class Builder {
        private var userId = ""
        private var goodsId = 0
        private var date = ""
        private var count = 0

        fun setUserId(userId: String) = apply { this.userId = userId }
        fun setGoodsId(goodsId: Int) = apply { this.goodsId = goodsId }
        fun setDate(date: String) = apply { this.date = date }
        fun setCount(count: Int) = apply { this.count = count }
        fun build() = GoodsViewCount(userId, goodsId, date, count)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
