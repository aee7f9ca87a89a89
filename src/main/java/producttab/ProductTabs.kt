package producttab

/** The tabs of the product screen. */
object ProductTabs {

    sealed class Tab(val key: String, val title: String) {
        object GoodsDescription : Tab("goods", "상품 정보")
        object ReviewIngredient : Tab("review", "리뷰·성분")

        /** A tab shown before the product is loaded. */
        object Placeholder : Tab("", "")

        companion object {
            val PLACEHOLDER: Tab get() = Placeholder
        }
    }

    fun productTabs(): List<Tab> = listOf(Tab.GoodsDescription, Tab.ReviewIngredient)

    fun subProductTabs(): List<Tab> = listOf(Tab.ReviewIngredient)
}
