package webbridge

/**
 * The JSON of the page's `setBrandToolbar` call: `{"visibility": true, "links": {"blog", "insight", "keywordShoppingLink",
 * "keywordShoppingPath", "keywordShoppingAppPath"}, "menu": {"items": [...]}}`.
 */
data class BrandToolbarPayload(
    val visibility: Boolean = false,
    val links: Links? = null,
    val menu: Menu? = null
) {
    data class Links(
        val blog: String? = null,
        val insight: String? = null,
        val keywordShoppingLink: String? = null,
        val keywordShoppingPath: String? = null,
        val keywordShoppingAppPath: String? = null
    )

    data class Menu(val items: List<String>? = null)
}
