package navigation

import android.content.Context
import android.content.Intent
import app.intent.ProductIntentFactory2

/** The product screen's intents as the search result's product tab names them; the component injects a [ProductIntentFactory2]. */
typealias ProductDetailIntentFactory = ProductIntentFactory2

fun ProductIntentFactory2.newIntent(context: Context, productId: Int): Intent = newIntent(context, productId, null, null, false)

/** A product known by its encrypted id, which the product link takes as its name. */
fun ProductIntentFactory2.newIntent(context: Context, encryptedProductId: String): Intent =
    newIntentForName(context, encryptedProductId, null, null, false)

fun ProductIntentFactory2.newIntentForCode(context: Context, productCode: Int): Intent = newIntentForCode(context, productCode, null, false)
