package navigation

import android.content.Context
import android.content.Intent

/** The product screen of a product, by its id or by its goods code. */
interface ProductIntentFactory {
    fun newIntent(context: Context, productId: Int): Intent

    fun newIntentForCode(context: Context, productCode: Int): Intent
}
