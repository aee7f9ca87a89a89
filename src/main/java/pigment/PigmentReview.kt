package pigment

import common.ABTestDomain
import common.WriterDomain
import kr.co.dralero.valrazo.domain.pigment.model.SkinToneEntity
import pigment.similar.PigmentCategorySummary

/** A pigment (colour swatch) image review of a product. badge is true for a best review. */
data class PigmentReview(
    val id: Int,
    val productId: Int,
    val url: String,
    val writer: WriterDomain?,
    val category: PigmentCategorySummary,
    val skinTone: SkinToneEntity,
    val pigmentTextReview: PigmentTextReview,
    val childSkinTone: SkinToneEntity,
    val abTests: List<ABTestDomain>?,
    val isDefaultView: Boolean,
    val badge: Boolean,
)
