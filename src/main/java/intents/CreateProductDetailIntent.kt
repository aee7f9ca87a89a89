package intents

import android.content.Context
import android.content.Intent

/** Builds the intent of the product screen, for goods or for a product. */
interface CreateProductDetailIntent {
    fun createIntentByGoodsId(context: Context, goodsId: Int): Intent

    fun createIntentByProductId(context: Context, productId: Int): Intent
}
