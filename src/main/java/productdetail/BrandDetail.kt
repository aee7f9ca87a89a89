package productdetail

/** A brand's detail as the brand screen shows it. */
data class BrandDetail(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val alias: String,
    val fullName: String,
    val favoriteCount: Int,
    val productCount: Int,
)
