package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.content.Context
import android.content.Intent
import app.intent.PigmentReviewListIntentFactory
import kr.co.dralero.valrazo.domain.pigment.model.PigmentReviewProductEntity
import kr.co.dralero.valrazo.presentation.pigment.model.Pigment
import pigment.similar.SimilarScope

/**
 * [PigmentReviewListIntentFactory.createIntent] with its defaults (PigmentReviewListIntentFactoryDefaults: first and
 * third flag false), under the argument names PigmentReviewDetailActivity's image tap uses.
 */
internal fun PigmentReviewListIntentFactory.createIntent(
    context: Context,
    productId: Int?,
    index: Int,
    images: ArrayList<Pigment>,
    searchViewModel: SimilarScope?,
    isEditable: Boolean,
    product: PigmentReviewProductEntity,
): Intent = createIntent(context, index, productId, false, images, searchViewModel, isEditable, product, false)
