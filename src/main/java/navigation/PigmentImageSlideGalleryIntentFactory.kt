package navigation

import android.content.Context
import android.content.Intent
import kr.co.dralero.valrazo.domain.pigment.model.PigmentReviewProductEntity
import kr.co.dralero.valrazo.presentation.pigment.model.Pigment
import pigment.similar.SimilarScope

/** The pigment images of a product in a slide gallery, opened on [index]. */
interface PigmentImageSlideGalleryIntentFactory {
    fun createIntent(
        context: Context,
        productId: Int,
        index: Int,
        images: ArrayList<Pigment>,
        searchViewModel: SimilarScope?,
        isEditable: Boolean,
        product: PigmentReviewProductEntity,
    ): Intent
}
