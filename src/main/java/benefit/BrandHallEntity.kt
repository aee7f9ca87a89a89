/*
 * Groups a brand's identity, an optional cover and its best goods list.
 */
package benefit

data class BrandHallEntity(
    val brandId: Int,
    val brandName: String,
    val cover: CoverEntity?,
    val bestGoodsList: List<BrandHallGoodsItem>
) {
    /**
     * Its media URL may be null even when a media type is given.
     */
    data class CoverEntity(
        val mediaTypeCode: MediaType,
        val mediaUrl: String?
    )
}
