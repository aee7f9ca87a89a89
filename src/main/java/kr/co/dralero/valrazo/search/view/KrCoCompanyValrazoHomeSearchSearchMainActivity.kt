package kr.co.dralero.valrazo.search.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.net.Uri
import kr.co.dralero.valrazo.presentation.brand.view.BrandActivity
import model.SearchFilter

/**
 * The search screen the brand-grouped results open from: a brand opens the brand page, a product its product page with
 * the search it came from.
 */
class KrCoCompanyValrazoHomeSearchSearchMainActivity : AppCompatActivity() {

    fun presentProductDetailActivity(
        prodId: Int,
        keyword: String,
        filters: List<SearchFilter>,
        page: Int,
        currentIndex: Int,
        affiliateIndex: Int,
        brandProdList: List<Int>?,
        categoryProdList: List<SearchFilter>,
        trackingTag: String?,
        eventMessage: String?,
        eventId: String?,
        traceModel: String?,
        providedAnalysisTokenId: String?,
        actId: String?,
    ) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("valrazo://product?id=$prodId")).putExtra("search_term", keyword))
    }

    companion object {
        fun presentActivity(context: Context, brandId: Int) {
            context.startActivity(Intent(context, BrandActivity::class.java).putExtra(BrandActivity.EXTRA_BRAND_ID, brandId))
        }
    }
}
