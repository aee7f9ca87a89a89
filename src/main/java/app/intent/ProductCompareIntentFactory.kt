package app.intent

import android.content.Context
import android.content.Intent
import kr.co.dralero.valrazo.presentation.compare.model.CompareProduct
import productmodel.ProductType

/** The compare screen for the products of the compare list (all of one type). */
interface ProductCompareIntentFactory {
    fun createIntent(context: Context, productType: ProductType, products: List<CompareProduct>): Intent
}
