package shopping

import android.net.Uri

/** A page of the shopping home's rolling banner (shop/banners): its link opens on a click. */
data class ShoppingBanner(val id: Int, val title: String, val link: Uri, val imageUrl: String)
