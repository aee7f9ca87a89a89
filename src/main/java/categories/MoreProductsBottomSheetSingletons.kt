package categories

/** A category picked in the category list ([code] is its name path, "" for all). */
class MoreProductsBottomSheetSingletons(private val code: String, private val name: String) {
    fun code(): String = code

    fun name(): String = name
}
