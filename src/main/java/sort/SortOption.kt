package sort

import searchfilter.Order

/** The product search's orders: [value] is search/products/text's orderType, [displayName] the order button's text. */
enum class SortOption(val value: String, val displayName: String) {
    POPULAR("popular", "랭킹순"),
    PRICE_LOW("price_low", "낮은 가격순"),
    PRICE_HIGH("price_high", "높은 가격순"),
    REVIEW("review", "리뷰 많은순");

    companion object {
        fun default(): SortOption = POPULAR

        fun all(): List<SortOption> = entries

        fun fromValue(value: String): SortOption? = entries.firstOrNull { it.value == value }
    }
}

/** The order sheet's entry for [option]: its value and its text. */
fun Order.Companion.fromSortOption(option: SortOption): Order = Order(option.name, option.value, option.value, option.displayName)

/** The text the order sheet and the order button show. */
val Order.displayName: String get() = description
