package kr.co.dralero.valrazo.productdetail.view

import android.content.Context
import android.content.Intent

/** The product screen for a product id, an encrypted product id or a goods id. */
interface ProductDetailIntentFactory {
    fun createIntent(context: Context, productId: Int, subProductId: Int?, tab: String?, expandReviewTopic: Boolean): Intent

    fun createIntent(context: Context, encryptedProductId: String, subProductId: Int?, tab: String?, expandReviewTopic: Boolean): Intent

    fun createGoodsIntent(context: Context, goodsId: Int, tab: String?, expandReviewTopic: Boolean): Intent
}
