/*
 * Shows a product's goods tab as one vertical RecyclerView whose rows come from the
 * fragment-scoped ProductDetailTabViewModel. When the shared product detail emits a goods id, the
 * fragment starts loads in the notice, goods image, ixroRel, business info, related products and
 * recommendations view models. Any of twelve sources emitting makes attachViewModels bind all
 * eleven section view models again. The tab view model's items list is then submitted to the
 * adapter, keeping the scroll offset. Adapter callbacks toggle image expansion, scroll to the end,
 * open category exploration and log impressions, and a shared refresh signal scrolls back to the
 * top.
 */
package kr.co.dralero.valrazo.productdetail.view.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProductDetailTabGoodsBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventLogViewModel
import kr.co.dralero.valrazo.presentation.util.displayMetrics
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailTabViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.GoodsImageViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedProductsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.IxroRelViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendationsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductRankingViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SpecialPriceGoodsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailRefreshViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductNoticeViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.BusinessInformationViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.EventViewModel
import model.ProductPrediction.Category
import navigation.CreateCategoryExploreIntent

/**
 * Hilt injects createCategoryExploreIntent before use; as with any Hilt fragment, the host
 * activity must itself be an Android entry point.
 */
@AndroidEntryPoint
class ProductDetailTabGoodsFragment : Hilt_ProductDetailTabGoodsFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentProductDetailTabGoodsBinding

    @Inject
    lateinit var createCategoryExploreIntent: CreateCategoryExploreIntent
    /**
     * Assigned in setupRecyclerView; scrollToBottom and the items observer both rely on that
     * having run.
     */
    private lateinit var adapter: BrandState

    private val refreshViewModel by activityViewModels<ProductDetailRefreshViewModel>()
    private val productDetailViewModel by activityViewModels<ProductDetailViewModel>()
    private val tabViewModelOwner by viewModels<ProductDetailTabViewModel>()
    private val ixroRelViewModel by viewModels<IxroRelViewModel>()
    private val noticeViewModel by viewModels<ProductNoticeViewModel>()
    private val goodsImageViewModel by viewModels<GoodsImageViewModel>()
    private val businessInfoViewModel by activityViewModels<BusinessInformationViewModel>()
    private val recommendationsViewModel by activityViewModels<RecommendationsViewModel>()
    private val sampleViewModel by activityViewModels<SampleViewModel>()
    private val productDetailViewModel2 by activityViewModels<RelatedProductsViewModel>()
    private val productDetailViewModel3 by activityViewModels<ProductRankingViewModel>()
    private val eventViewModel by activityViewModels<EventViewModel>()
    private val specialPriceGoodsViewModel by activityViewModels<SpecialPriceGoodsViewModel>()
    private val recommendViewModel by activityViewModels<RecommendViewModel>()
    private val sendLogsViewModel by viewModels<EventLogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProductDetailTabGoodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The LiveData observers registered here only receive values once the view lifecycle is
        // started, so the layout manager and adapter set up on the next line exist by then.
        observeScrollPosition()
        setupRecyclerView()
        observeViewModels()
        attachObservers()
    }

    // Rebinds the tab sections whenever any section's data changes.
    private fun attachObservers() {
        noticeViewModel.getNotice().observe(viewLifecycleOwner) {
            attachViewModels()
        }

        goodsImageViewModel.goodsImage.observe(viewLifecycleOwner) {
            attachViewModels()
        }

        goodsImageViewModel.getExpanded().observe(viewLifecycleOwner) {
            attachViewModels()
        }

        ixroRelViewModel.ixroRel.observe(viewLifecycleOwner) {
            attachViewModels()
        }

        businessInfoViewModel.businessInfo.observe(viewLifecycleOwner) {
            attachViewModels()
        }

        // Unlike the LiveData observers, this collection keeps running while the view is stopped
        // and ends only when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            recommendationsViewModel.state.collect {
                attachViewModels()
            }
        }

        sampleViewModel.samples.observe(viewLifecycleOwner) {
            attachViewModels()
        }

        productDetailViewModel3
            .getRanking()
            .observe(viewLifecycleOwner) {
                attachViewModels()
            }

        productDetailViewModel2
            .products
            .observe(viewLifecycleOwner) {
                attachViewModels()
            }

        eventViewModel.eventList.observe(viewLifecycleOwner) {
            attachViewModels()
        }

        specialPriceGoodsViewModel.getGoods().observe(viewLifecycleOwner) {
            attachViewModels()
        }

        recommendViewModel.getRecommendations().observe(viewLifecycleOwner) {
            attachViewModels()
        }
    }

    private fun setupRecyclerView() = with(binding) {
        // Arguments in order: expand images, collapse images (each changes getExpanded, whose
        // observer rebinds the sections), scroll to the end when given true, open a category, and
        // log an item impression with its position and location.
        adapter = BrandState(
            { goodsImageViewModel.getExpanded().value = true },
            { goodsImageViewModel.getExpanded().value = false },
            { if (it) scrollToBottom() },
            ::startCategory,
            { position: Int, location: String ->
                sendLogsViewModel.sendEvent(EventLogViewModel.Action.ItemImpression(position, location))
            }
        )
        val ctx = binding.recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // With no item animator, rows replaced by a rebind appear at once instead of cross-fading.
        recyclerView.itemAnimator = null
    }

    private fun scrollToBottom() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waiting 50 ms lets pending list updates be laid out before the scroll is aimed.
            delay(50)
            // Targets the last row; with 8 rows the scroll goes to position 7.
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun observeScrollPosition() {
        // The emitted value is ignored; every refresh emission jumps straight to row 0 without
        // animation.
        refreshViewModel.refresh.observe(viewLifecycleOwner) {
            (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
        }
    }

    private fun observeViewModels() {
        // LiveData.map does not drop repeats, so each productDetailLiveData emission reloads the
        // sections even when the id is unchanged. For a goods id of 1234 the string is "1234" and
        // optionId becomes 1234.
        productDetailViewModel.productDetailLiveData.map { it.goods?.id?.toString() }.observe(viewLifecycleOwner) {
            // Runs even when there is no goods id, so earlier image requests are cleared before
            // any new load.
            goodsImageViewModel.resetRequests()

            it?.also {
                val optionId = it.toInt()
                noticeViewModel.loadNotice(optionId)
                val displayMetrics = requireContext().displayMetrics()
                // The image is requested at the full screen width in pixels, with dpToPx(600) as
                // the height.
                goodsImageViewModel.loadGoodsImage(optionId, displayMetrics.widthPixels, dpToPx(600))
                ixroRelViewModel.loadIxroRel(optionId)
                businessInfoViewModel.loadBusinessInformation()
                // The shared related-products and suggestion view models follow the shown product.
                productDetailViewModel.productDetailLiveData.value?.product?.let { product ->
                    productDetailViewModel2.loadProduct(product.id, product.encryptedId, false)
                    recommendationsViewModel.loadRecommendations(product.id)
                }
            }
        }

        // The layout manager's state is captured before the new list is diffed and restored in the
        // commit callback, so replacing rows does not move the visible scroll position; nothing is
        // restored when no layout manager is set.
        tabViewModelOwner.items.observe(viewLifecycleOwner) { tabItemViewModels ->
            val state = binding.recyclerView.layoutManager?.onSaveInstanceState()
            adapter.submitList(tabItemViewModels) {
                if (state != null) {
                    binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
                }
            }
        }
    }

    private fun startCategory(category: Category) {
        // Returns when the fragment is detached, so the requireContext call below cannot throw.
        context ?: return

        val intent = createCategoryExploreIntent.createIntent(
            requireContext(), category.code, null, true
        )
        startActivity(intent)
    }

    /**
     * Every trigger passes the same eleven view models in the same order, so the tab view model
     * always rebuilds from the full set of sections rather than only the one that changed.
     */
    private fun attachViewModels() = tabViewModelOwner.bind(
        noticeViewModel,
        goodsImageViewModel,
        ixroRelViewModel,
        businessInfoViewModel,
        recommendationsViewModel,
        sampleViewModel,
        productDetailViewModel3,
        productDetailViewModel2,
        eventViewModel,
        specialPriceGoodsViewModel,
        recommendViewModel
    )
}
