package kr.co.dralero.valrazo.search.viewmodel

import app.api.ApiService
import app.protocol.dailyusers.ProductCorrectionRequest
import model.ProductCorrection

/** Sends [correction] to products/{id}/corrections; true when the server took it. */
suspend fun ApiService.submitForm(correction: ProductCorrection): Boolean {
    submitProductCorrection(
        correction.productId,
        ProductCorrectionRequest(correction.category, correction.content, correction.imageUrl)
    )
    return true
}
