package navigation

import android.content.Context
import android.content.Intent

/** The product screen of a goods (the shopping home's goods and banners open it). */
interface CreateProductDetailIntent {
    fun newIntentForName(context: Context, goodsId: Int): Intent
}
