/*
 * Binds the product detail screen by looking each view up once when the binding is built. Every
 * lookup ends in !!, so a missing id fails at inflate with a NullPointerException rather than
 * later. Mutable properties stand in for layout variables, and their setters write straight into
 * the views. The three view-model setters start observing only if lifecycleOwner was set first.
 * Product detail updates flow from the view model's LiveData into bindProductDetail, which fills
 * the name, the price and the image pager.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel
import kr.co.dralero.valrazo.presentation.view.LoadingView
import kr.co.dralero.valrazo.presentation.view.ValraZoIndicator
import kr.co.dralero.valrazo.presentation.view.toolbar.CustomTooltipView
import kr.co.dralero.valrazo.productdetail.view.ProductImagePagerAdapter
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel
import productmodel.ProductDetail
import java.text.NumberFormat

/**
 * Binding of layout/activity_product_detail: the product screen's views, and the variables its
 * layout shows (the product's name, price and images from the view model's detail, the notice,
 * the top banner, the pigment review entry).
 */
class ActivityProductDetailBinding private constructor(val root: View) {

    val composeToolbar: ComposeView = root.findViewById(R.id.compose_toolbar)!!
    val contentLayout: CoordinatorLayout = root.findViewById(R.id.content_layout)!!
    val appBarLayout: AppBarLayout = root.findViewById(R.id.app_bar_layout)!!
    val layoutDetailContent: LinearLayout = root.findViewById(R.id.layout_detail_content)!!
    val vpImage: ViewPager = root.findViewById(R.id.vp_image)!!
    val indicator: ValraZoIndicator = root.findViewById(R.id.indicator)!!
    val layoutBrandInfo = LayoutBrandInfo(root.findViewById(R.id.compose_brand_info)!!)
    val tvProductName: TextView = root.findViewById(R.id.tv_product_name)!!
    val tvProductPrice: TextView = root.findViewById(R.id.tv_product_price)!!
    val tvNotice: TextView = root.findViewById(R.id.tv_notice)!!
    val ivReviewTypeCreativeDaBanner: ImageView = root.findViewById(R.id.iv_review_type_creative_da_banner)!!
    val layoutPigmentSection: LinearLayout = root.findViewById(R.id.layout_pigment_section)!!
    val tvPigmentReviewEvent: TextView = root.findViewById(R.id.tv_pigment_review_event)!!
    val llRelatedGoods: LinearLayout = root.findViewById(R.id.ll_related_goods)!!
    val fragmentSampleGoodsReview: View = root.findViewById(R.id.fragment_sample_goods_review)!!
    val composeBrandEntry: ComposeView = root.findViewById(R.id.compose_brand_entry)!!
    val tabDetail: TabLayout = root.findViewById(R.id.tab_detail)!!
    val vpDetail: ViewPager = root.findViewById(R.id.vp_detail)!!
    val layoutTooltip: View = root.findViewById(R.id.layout_tooltip)!!
    val saleRequestTooltip: CustomTooltipView = root.findViewById(R.id.sale_request_tooltip)!!
    val btnScrollToTop: ImageButton = root.findViewById(R.id.btn_scroll_to_top)!!
    val btnTest: Button = root.findViewById(R.id.btn_test)!!
    val layoutLoading = LayoutLoading(root.findViewById(R.id.loading_view)!!)
    val layoutBottomBar: LinearLayout = root.findViewById(R.id.layout_bottom_bar)!!
    val fragmentFirstPurchaseDealBand: View = root.findViewById(R.id.fragment_first_purchase_deal_band)!!

    class LayoutBrandInfo(val composeBrandInfo: ComposeView)

    class LayoutLoading(val loadingView: LoadingView)

    /**
     * Must be set before any view-model property, because those setters read it at assignment time
     * and skip observing while it is null.
     */
    var lifecycleOwner: LifecycleOwner? = null

    /** The product's name, price and images follow the view model's detail. */
    var viewModel: ProductDetailViewModel? = null
        set(value) {
            field = value
            // Without an owner the view model is still stored, but no observer is added, and
            // setting the owner afterwards does not start one.
            val owner = lifecycleOwner ?: return
            value?.productDetailLiveData?.observe(owner) { bindProductDetail(it) }
        }

    /** The sample product's collected reviews show only when there are some. */
    var sampleGoodsReviewViewModel: SampleGoodsReviewViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner ?: return
            // Shows the sample review section only when the latest review value has at least one
            // item. An empty list sets GONE, so the section takes no space.
            value?.review?.observe(owner) { fragmentSampleGoodsReview.visibility = if (it.items.isEmpty()) View.GONE else View.VISIBLE }
        }

    /** The first-purchase deal's floating band shows while the member is the deal's target. */
    var firstPurchaseDealViewModel: FirstPurchaseDealViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner ?: return
            // The visibility flag is a Flow. asLiveData turns it into LiveData that collects only
            // while the owner is at least started.
            value?.isFirstPurchaseDealVisible?.asLiveData()?.observe(owner) {
                fragmentFirstPurchaseDealBand.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    var isSaleEnded: Boolean? = null
    var isPurchasable: Boolean? = null
    var isReviewAvailable: Boolean? = null

    var noticeText: String? = null
        set(value) {
            field = value
            tvNotice.text = value
            // Null and empty text both hide the notice, so clearing it needs no separate
            // visibility call.
            tvNotice.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * A Kotlin initializer writes the backing field without running the setter, so the default
     * false leaves the banner at its layout visibility until the first assignment.
     */
    var showTopBanner: Boolean = false
        set(value) {
            field = value
            ivReviewTypeCreativeDaBanner.visibility = if (value) View.VISIBLE else View.GONE
        }

    var topBannerImageUrl: String? = null
        set(value) {
            field = value
            // Only a non-null URL starts a Glide load. Null changes nothing, so the last loaded
            // image stays in the view.
            if (value != null) Glide.with(ivReviewTypeCreativeDaBanner).load(value).into(ivReviewTypeCreativeDaBanner)
        }

    var showPigmentUpload: Boolean = false
        set(value) {
            field = value
            tvPigmentReviewEvent.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun setOnPigmentReviewEventClick(listener: () -> Unit) {
        // Replaces any earlier click listener on the event text; the clicked view is not passed to
        // the lambda.
        tvPigmentReviewEvent.setOnClickListener { listener() }
    }

    /**
     * Runs for each LiveData update from viewModel. The image pager gets only the thumbnail: a
     * one-item list, or an empty list when the thumbnail is null. It gets even that only when the
     * pager's adapter is a ProductImagePagerAdapter.
     */
    private fun bindProductDetail(detail: ProductDetail) {
        tvProductName.text = detail.product.name
        val format = NumberFormat.getNumberInstance()
        val goods = detail.goods
        // The goods price wins whenever goods exist. Otherwise the product price is shown with its
        // volume, and with neither the price text is empty. Example: goods priced 15000 become
        // 15,000 in a locale that groups thousands with commas, before going into
        // product_price_format.
        tvProductPrice.text = when {
            goods != null -> root.context.getString(R.string.product_price_format, format.format(goods.price))
            // A null volume becomes an empty string, so the format string always receives both
            // arguments.
            detail.product.price != null -> root.context.getString(
                R.string.product_price_volume_format, detail.product.volume.orEmpty(), format.format(detail.product.price)
            )
            else -> ""
        }
        (vpImage.adapter as? ProductImagePagerAdapter)?.setImages(listOfNotNull(detail.thumbnailUrl))
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProductDetailBinding =
            ActivityProductDetailBinding(inflater.inflate(R.layout.activity_product_detail, null, false))
    }
}
