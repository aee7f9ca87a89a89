/*
 * Turns search/categories rows into SearchCategory, the type IntegratedSearchDto.Category also
 * yields.
 */
package app.product

import com.google.gson.annotations.SerializedName
import hg.SearchCategory

/** A category of search/categories. */
class SearchCategoryDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
) {
    companion object {
        /**
         * Keeps order and count; an empty list gives an empty list.
         */
        fun toCategories(list: List<SearchCategoryDto>): List<SearchCategory> = list.map { SearchCategory(it.code, it.name) }
    }
}
