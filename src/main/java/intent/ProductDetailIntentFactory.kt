package intent

import android.content.Context
import android.content.Intent

/** Builds the intents that open a product's detail screen. */
interface ProductDetailIntentFactory {
    /** The detail screen of the product with this id. */
    fun newIntentForName(context: Context, productId: String): Intent
}
