package banner

import android.net.Uri
import app.banner.HomeRollingBannerDto

/** A page of the home rolling banner: an ad ("ad", with its ad id) or an organic banner (its banner id). */
data class Banner(
    val type: String?,
    val adId: Int,
    val bannerId: Int,
    val title: String?,
    val imageUrl: String,
    val link: String,
) {
    val linkUri: Uri
        get() = Uri.parse(link)

    companion object {
        fun from(dto: HomeRollingBannerDto) = Banner(
            type = dto.type?.lowercase(),
            adId = dto.extraInfo?.adPurchaseIndex ?: 0,
            bannerId = dto.extraInfo?.generalBannerId ?: 0,
            title = null,
            imageUrl = dto.imageUrl,
            link = dto.link,
        )
    }
}
