/*
 * Opens the review photo gallery for a product named in a deep link. The product query value is
 * converted to an id first, and no intent is produced when the conversion gives nothing usable.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.SearchIntentFactory2
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * 리뷰 이미지 갤러리 - 상품 번호 기준
 */
class ReviewImageGalleryPolicy : DeepLinkPolicy {

    lateinit var reviewPhotoGalleryIntent: SearchIntentFactory2
    lateinit var deepLinkProductIdConverter: DeepLinkProductIdConverter

    override val host = DeepLinkHost.REVIEW_IMAGE_GALLERY

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        val productId = deepLinkProductIdConverter.convert(uri, "product")

        // A null or blank id returns null without calling the factory.
        return if (productId.isNullOrBlank()) {
            null
        } else {
            // productId is non-null here, because of the isNullOrBlank check above.
            reviewPhotoGalleryIntent.createIntent(context, productId, null)
        }
    }
}
