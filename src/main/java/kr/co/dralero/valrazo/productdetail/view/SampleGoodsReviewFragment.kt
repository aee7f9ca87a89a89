/*
 * Shows the review list for a sample-goods product detail page and opens a product's detail screen
 * when a row is tapped. Review loading is driven by product detail published on the
 * activity-scoped ProductDetailViewModel. Reviews are requested only when sale is allowed. The
 * fragment raises that view model's loading count either right away or once review loading reports
 * false.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import binding.FragmentSampleGoodsReviewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel

/**
 * 증정 상품 상세페이지 리뷰 모아보기
 */
@AndroidEntryPoint
class SampleGoodsReviewFragment : Hilt_SampleGoodsReviewFragment() {

    private lateinit var binding: FragmentSampleGoodsReviewBinding


    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    /**
     * Activity-scoped, so this state is shared with the hosting activity and its other fragments.
     */
    private val productDetailViewModel by activityViewModels<ProductDetailViewModel>()

    private val relatedViewModel by activityViewModels<SampleGoodsReviewViewModel>()

    val adapter: ReviewListAdapter by lazy {
        // Rows report only a position; productClick maps it back to an item.
        ReviewListAdapter(this::productClick)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSampleGoodsReviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        observeViewModels()
        bindAdapter()
    }

    private fun bindAdapter() {
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModels() {
        productDetailViewModel.productDetailLiveData.observe(
            viewLifecycleOwner
        ) {

            if (it.productDetailInfo.isSaleAllowed) {
                relatedViewModel.loadReview(it.product.id)
            } else {
                // No review request is made here, so the loading observer won't raise the count;
                // it is raised directly instead.
                productDetailViewModel.increaseLoadingCount()
            }


        }

        // 추천제품 정보 가져오기
        relatedViewModel.review.observe(viewLifecycleOwner) {
            adapter.submitList(it.items)
        }

        relatedViewModel.loading.observe(viewLifecycleOwner) {
            // Only a false value, meaning loading is done, raises the count.
            if (it.not()) {
                productDetailViewModel.increaseLoadingCount()
            }
        }
    }

    fun openProductDetail(productId: Int) {
        val intent = createProductDetailIntent.newIntent(requireContext(), productId, null, null, false)
        startActivity(intent)
    }


    fun productClick(position: Int) {
        // Reads the latest review list; a null value or out-of-range position does nothing.
        relatedViewModel.review.value?.items?.getOrNull(position)?.let {
            logProductClick(it.product.id)
            openProductDetail(it.product.id)
        }
    }

    fun logProductClick(productId: Int) {
        EventTracker.logTypedEvent(
            requireContext(), event = LogEvent.LogEventType.PRODUCT_CLICK,
            logData = bundleOf(
                "ui_name" to "sample_related_product",
                "item_type" to "product",
                "item_id" to productId
            )
        )
    }
}
