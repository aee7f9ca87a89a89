/*
 * Gson reads the meta block of a goods search into these classes: paging counts, the filters on
 * offer with their options, and the sort orders. Every constructor parameter has a default, so
 * Kotlin gives each class a no-argument constructor. Gson uses that constructor, so any key the
 * JSON leaves out keeps its default: an empty string, 0, false, an empty list or null. Filters
 * nest as FilterDto, then OptionDto, then ChipDto. Sort orders nest as SortOptionDto, then
 * SortOrderDto.
 */
package app.product

import com.google.gson.annotations.SerializedName

/** The meta block of search/goods: paging, the filters it offers and its sort orders. */
class SearchResponseDto(
    @SerializedName("pagination") val pageInfo: PageInfo? = null,
    @SerializedName("filters") val filters: List<FilterDto> = emptyList(),
    @SerializedName("sort_options") val sortOptions: List<SortOptionDto> = emptyList(),
) {
    /**
     * The JSON key "count" is read into size. Both counts fall back to 0 when their key is
     * missing.
     */
    class PageInfo(
        @SerializedName("total_count") val totalCount: Int = 0,
        @SerializedName("count") val size: Int = 0,
    )

    /**
     * option stays null for a filter that arrives without an "option" object.
     */
    class FilterDto(
        @SerializedName("id") val id: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("type") val type: String = "",
        @SerializedName("option") val option: OptionDto? = null,
    )

    /**
     * chips, minValue and maxValue are all nullable and independent, so an option may carry any
     * mix of them. type is the only field that is never null by default.
     */
    class OptionDto(
        @SerializedName("type") val type: String = "",
        @SerializedName("chips") val chips: List<ChipDto>? = null,
        @SerializedName("min_value") val minValue: Int? = null,
        @SerializedName("max_value") val maxValue: Int? = null,
    )

    /**
     * A chip is read as an id and a display name, both empty strings when absent.
     */
    class ChipDto(@SerializedName("id") val id: String = "", @SerializedName("name") val name: String = "")

    /**
     * The JSON key "order" is read into reviewOrder. When the key is absent, the field defaults to
     * an empty SortOrderDto rather than null.
     */
    class SortOptionDto(@SerializedName("order") val reviewOrder: SortOrderDto = SortOrderDto())

    /**
     * isSelected defaults to false, so if no order in the list carries the flag, none is marked
     * selected. description is the only nullable field.
     */
    class SortOrderDto(
        @SerializedName("id") val id: String = "",
        @SerializedName("code") val code: String = "",
        @SerializedName("description") val description: String? = null,
        @SerializedName("is_selected") val isSelected: Boolean = false,
    )
}
