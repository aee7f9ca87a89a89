/*
 * Lists the goods on sale for one product and closes itself once the user leaves that list.
 * newInstance stores the product id in the arguments. onViewCreated builds the list, starts
 * observing the view model's goods, and only then asks for the goods of that id. An empty result
 * or missing arguments shows an alert that closes the fragment. The adapter's impression and click
 * callbacks are sent to EventTracker, and a click opens the product detail. A lifecycle observer
 * holding the dialog window is added when the view is created and removed on destroy.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import model.Goods
import app.intent.ProductIntentFactory2
import java.lang.ref.WeakReference
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.dp
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.impression.ImpressionLifecycleObserver
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ProductBasedGoodsViewModel
import kr.co.dralero.valrazo.R

class ProductMappedGoodsFragment : HiltFragmentBase() {

    override val title = "판매 중인 상품"

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    val viewModel by viewModels<ProductBasedGoodsViewModel>()
    private val dialogWindowHolder by lazy {
        // Lazy, so the window is read on first use in onViewCreated; if there is no dialog then,
        // the weak reference holds null.
        ImpressionLifecycleObserver(WeakReference(dialog?.window))
    }

    private var adapter: GoodsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeGoods()
        // Runs after observeGoods so the observer is attached before the fetch is started.
        loadProductId()

        lifecycle.addObserver(dialogWindowHolder)
    }

    private fun loadProductId() {
        arguments?.let {
            // If arguments exist but lack the key, getInt gives 0 and that id is fetched.
            val productId = it.getInt(KEY_PRODUCT_ID)
            viewModel.fetchGoods(productId)
        } ?: run { showEmptyDialog() }
    }

    private fun setupRecyclerView() {
        // The Rect puts 4 dp below each item; the second value is passed as given.
        val spacingDecoration = SpacingDecoration(Rect(0,0,0, 4.dp), 16.dpToPx)
        binding.run {
            recyclerView.addItemDecoration(spacingDecoration)
            // The adapter is nullable, so the observer below uses a safe call.
            adapter = GoodsAdapter(
                onItemClick = ::onGoodsClicked,
                onItemImpression = ::logGoodsImpression
            )
            recyclerView.adapter = adapter
        }
    }

    private fun observeGoods() {
        viewModel.getGoodsList().observe(viewLifecycleOwner) { goodsList ->
            adapter?.submitItems(goodsList)
            // Nothing on sale for this product: tell the user and close
            if (goodsList.isEmpty()) {
                showEmptyDialog()
            }
        }
    }

    private fun logGoodsImpression(index: Int, goods: Goods) {
        EventTracker.logTypedEvent(
            requireContext(), LogEventType.PRODUCT_IMPRESSION, bundleOf(
                "index" to index,
                "creative_name" to Gson().toJson(goods.options.map { it.value }),
                "item_type" to if(goods.isSample) "sample" else "goods",
                "item_id" to goods.id.toString()
            ).apply {
                // stamp_id is added only when the goods have a stamp.
                goods.stamp?.let {
                    putInt("stamp_id", it.id)
                }
            }
        )
    }

    fun showEmptyDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.empty_product_based_goods_list)
            .setPositiveButton("확인") { di, which ->
                onEmptyDialogConfirmed(di, which)
            }.setCancelable(false)
            .create()
            .show()
    }

    private fun onEmptyDialogConfirmed(di: DialogInterface?, which: Int) {
        di?.dismiss()
        dismiss()
    }

    fun startProductDetail(goods: Goods) {
        startActivity(
            createProductDetailIntent.newIntentForCode(requireContext(), goods.id, null, false)
        )
    }

    fun onGoodsClicked(index: Int, goods: Goods) {
        // Logging and building the intent both need requireContext, so they run before dismiss.
        logGoodsClick(index, goods)
        startProductDetail(goods)
        dismiss()
    }

    fun logGoodsClick(index: Int, goods: Goods) {
        EventTracker.logTypedEvent(
            requireContext(), LogEventType.PRODUCT_CLICK, bundleOf(
                "index" to index,
                "creative_name" to Gson().toJson(goods.options.map { it.value }),
                "item_type" to if(goods.isSample) "sample" else "goods",
                "item_id" to goods.id
            ).apply {
                goods.stamp?.let {
                    putInt("stamp_id", it.id)
                }
            }
        )
    }

    fun logScreenView() {
        // Nothing is logged while the fragment isn't attached to an activity.
        activity?.let {
            val eventTracker = EventTracker
            val params = bundleOf(
                "screen_item_id" to arguments?.getInt(ProductMappedGoodsFragment.KEY_PRODUCT_ID)
            )
            eventTracker.logScreenView(it, "product_mapped_goods_list", params)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another view.
        logScreenView()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(dialogWindowHolder)
    }

    companion object {
        private const val KEY_PRODUCT_ID = "product_id"
        /**
         * In the code here, this is the only place the product id argument is set.
         */
        fun newInstance(productId: Int) = ProductMappedGoodsFragment().apply {
            arguments = bundleOf(KEY_PRODUCT_ID to productId)
        }
    }

}
