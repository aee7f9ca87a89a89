/*
 * Parses a benefit event from snake_case JSON with nested category and sub-category objects, and
 * converts it to the domain BenefitEvent. toBenefitEvent passes the scalar fields through
 * unchanged and uses the two member extensions to turn both nested DTOs into
 * BenefitEvent.Category.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import domain.BenefitEvent

data class BenefitEventDto(
    @SerializedName("event_id")
    private val eventId: Int,
    @SerializedName("cover_image_url")
    private val coverImageUrl: String,
    @SerializedName("category")
    private val category: CategoryDto,
    @SerializedName("sub_category")
    private val subCategory: SubCategoryDto,
    @SerializedName("end_datetime")
    private val endDateTime: String,
    @SerializedName("status")
    private val status: Int,
) {

    /**
     * These are member extensions, so they can be called only inside this class's scope, as
     * toBenefitEvent does.
     */
    fun CategoryDto.toCategory(): BenefitEvent.Category = BenefitEvent.Category(
        id = id,
        name = name,
    )

    /**
     * The sub-category reuses BenefitEvent.Category because both DTO shapes carry only id and
     * name.
     */
    fun SubCategoryDto.toSubCategory(): BenefitEvent.Category = BenefitEvent.Category(
        id = id,
        name = name,
    )

    /**
     * endDateTime and status pass through as a raw string and integer, with no parsing or checks.
     */
    fun toBenefitEvent(): BenefitEvent = BenefitEvent(
        eventId = eventId,
        coverImageUrl = coverImageUrl,
        category = category.toCategory(),
        subCategory = subCategory.toSubCategory(),
        endDateTime = endDateTime,
        status = status,
    )

    data class CategoryDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String
    )
    data class SubCategoryDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String
    )
}
