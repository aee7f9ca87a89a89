package reviewdata

/** A chip of the product review list's filter bar: one per filter [type], showing the chosen [name]. */
data class FilterChip(val type: Type, val name: String) {
    enum class Type { SKIN_TYPE, SKIN_TROUBLE, AGE_GROUP, GENDER, RATING }
}
