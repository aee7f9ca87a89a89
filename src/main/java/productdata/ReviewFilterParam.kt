package productdata

import sort.SortOrder

/**
 * The product review list's filter and order. Unset: rating/ageGroup 0, skinType/gender "", skinTrouble -1
 * (0 = "no trouble", else bit flags 1 sensitive, 2 acne, 4 atopy). The my-information conditions are skin type,
 * skin trouble and age group.
 */
class ReviewFilterParam(
    var rating: Int = 0,
    var ageGroup: Int = 0,
    var skinType: String = "",
    var skinTrouble: Int = -1,
    var gender: String = "",
    var sortOrder: SortOrder = SortOrder.toggleOptions()[0],
) {
    fun hasMyInformationConditions(): Boolean = skinType.isNotEmpty() || skinTrouble > -1 || ageGroup > 0

    fun hasFilterConditions(): Boolean = hasMyInformationConditions() || rating > 0 || gender.isNotEmpty()

    fun clearMyInformationConditions() {
        skinType = ""
        skinTrouble = -1
        ageGroup = 0
    }

    fun clearMyInformation() = clearMyInformationConditions()

    fun clearFilterConditions() {
        clearMyInformationConditions()
        rating = 0
        gender = ""
    }

    /** Every filter off; the order stays. */
    fun reset() = clearFilterConditions()
}
