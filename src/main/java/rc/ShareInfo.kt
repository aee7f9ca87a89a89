package rc

import android.net.Uri

/** What a goods share shows: read from the setShareInfo query (brand, goodsName, thumbnail). */
data class ShareInfo(val goodsId: Int, val brandName: String, val goodsName: String, val imageUrl: String?) {
    companion object {
        fun create(goodsId: Int, uri: Uri) = ShareInfo(
            goodsId,
            uri.getQueryParameter("brand").orEmpty(),
            uri.getQueryParameter("goodsName").orEmpty(),
            uri.getQueryParameter("thumbnail")
        )
    }
}
