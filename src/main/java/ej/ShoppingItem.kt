package ej

import android.net.Uri
import app.banner.ShoppingRollingBannerDto
import app.entity.ShortcutEntity
import shopping.ShoppingBanner

/** A tile of the shopping home's shortcut grid: a shortcut (its [link] opens), or the grid's MORE / COLLAPSE entry. */
data class ShoppingItem(
    val type: ShoppingItemType = ShoppingItemType.SHORTCUT,
    val title: String,
    val description: String = "",
    val category: String = "",
    val iconImageUrl: String,
    val badge: String = "",
    val link: String = "",
) {
    val name: String get() = title
    val imageUrl: String get() = iconImageUrl
    val isMore: Boolean get() = type == ShoppingItemType.MORE
    val isCollapse: Boolean get() = type == ShoppingItemType.COLLAPSE
}

enum class ShoppingItemType { SHORTCUT, MORE, COLLAPSE }

object ShoppingItemMapper {
    fun toItem(entity: ShortcutEntity) =
        ShoppingItem(title = entity.title, iconImageUrl = entity.imageUrl, badge = entity.badge, link = entity.deepLink)
}

/** shop/banners' entries as the rolling banner's pages; the banner's type is its title in the logs. */
object BannerItemMapper {
    fun toItem(dto: ShoppingRollingBannerDto) =
        ShoppingBanner(dto.adPurchaseIndex, dto.type.orEmpty(), Uri.parse(dto.link), dto.imageUrl)
}
