/*
 * Lists products from the activity-scoped ProductDetailViewModel and hands back the one the user
 * picks. It is meant to be built with newInstance, which sets the title and callback on the new
 * instance. onViewCreated attaches the adapter before it starts observing, because submitProducts
 * looks the adapter up on the RecyclerView and drops the list if none is set. A click logs the
 * product, calls the callback and closes the sheet.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import logging.AppLogger
import productmodel.Product

class ProductPickerSheet : Hilt_ProductPickerSheet() {

    companion object {
        fun newInstance(
            title: String,
            onProductSelected: ((Product) -> Unit)?
        ) = ProductPickerSheet().apply {
            this.title = title
            this.onProductSelected = onProductSelected
        }
    }

    /**
     * Scoped to the host activity, so the sheet reads the same product detail data as the
     * activity's screen.
     */
    private val viewModel by activityViewModels<ProductDetailViewModel>()

    /**
     * Left null when newInstance is given no callback; a click then only logs and closes the
     * sheet.
     */
    private var onProductSelected: ((Product) -> Unit)? = null

    override var title: String = "\uc81c\ud488 \uc120\ud0dd"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and callback live only on the instance newInstance made, so a sheet the system
        // recreates would hand no pick back: it closes instead.
        if (savedInstanceState != null) dismiss()

        setupAdapter()
        observeViewModel()
    }

    private fun setupAdapter() {
        val adapter = ProductPickerAdapter(
            onItemClick = ::onProductClick
        )
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // Tied to the view's lifecycle so the observer goes away with the view; each new value
        // replaces the whole list.
        viewModel.productDetailLiveData.observe(viewLifecycleOwner) {
            submitProducts(it.products)
        }
    }


    private fun submitProducts(products: List<Product>) {
        val adapter = binding.recyclerView.adapter as? ProductPickerAdapter
        adapter?.submitList(products)
    }


    private fun onProductClick(product: Product) {
        AppLogger.log("product click:: $product")
        // The callback runs before dismiss, while the sheet is still attached.
        onProductSelected?.invoke(product)
        dismiss()
    }


}
