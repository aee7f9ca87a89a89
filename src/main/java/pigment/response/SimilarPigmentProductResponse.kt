package pigment.response

import pigment.similar.SelectedProduct
import pigment.similar.SimilarPigmentProductEntity

/** The selected product (null when unknown) and the products of similar colours. */
data class SimilarPigmentProductResponse(
    val selectedProduct: SelectedProduct?,
    val similarColorProducts: List<SimilarPigmentProductEntity>,
)
