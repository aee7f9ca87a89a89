package brand

/**
 * A brand as the app's screens use it. englishName is null where the payload has no such value.
 */
data class BrandEntity(
    val id: Int,
    val name: String,
    val englishName: String?,
    val fullName: String,
    val imageUrl: String?,
)
