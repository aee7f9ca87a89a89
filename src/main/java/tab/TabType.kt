package tab

/** The tab of the compare list a comparison starts from: cosmetics (products) or foods (inner beauty). */
enum class TabType {
    PRODUCT,
    FOOD
}
