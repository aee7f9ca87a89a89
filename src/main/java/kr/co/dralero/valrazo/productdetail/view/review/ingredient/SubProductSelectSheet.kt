/*
 * Shows a sheet listing sub-products from the parent-scoped view model's popupDisplay and
 * highlights the one stored in popupData. Tapping a row dismisses the sheet, writes the choice
 * back to popupData and forwards it with its index to the registered listener.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import ingredient.SubProduct
import kr.co.dralero.valrazo.productdetail.viewmodel.IngredientInfoViewModel
import kr.co.dralero.valrazo.R

class SubProductSelectSheet : HiltIngredientFragmentBase() {

    // Shared with the parent fragment
    private val viewModel by viewModels<IngredientInfoViewModel>(ownerProducer = { requireParentFragment() })

    private var selectionListener: ((SubProduct, Int) -> Unit)? = null

    private val adapter: SubProductAdapter by lazy {
        SubProductAdapter(emptyList()) { subProduct, index ->
            dismiss()
            // Storing the pick in popupData lets later renders highlight it as selected.
            viewModel.popupData = subProduct
            selectionListener?.invoke(subProduct, index)
        }
    }

    override val title: String
        get() = getString(R.string.subproductselect_title)

    /**
     * Passing null clears the listener, so a tap then only dismisses and updates popupData.
     */
    fun setOnSubProductSelectedListener(listener: ((SubProduct, Int) -> Unit)?) {
        selectionListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission reads popupData at that moment, so the highlight follows the latest
        // selection.
        viewModel.popupDisplay.observe(viewLifecycleOwner) {
            render(it, viewModel.popupData)
        }
    }

    private fun render(subProducts: List<SubProduct>, selectedSubProduct: SubProduct?) {
        val recyclerView = binding.recyclerView
        adapter.setSubProducts(subProducts)
        adapter.setSelected(selectedSubProduct)
        recyclerView.adapter = adapter
    }

    companion object {
        fun create(): SubProductSelectSheet {
            return SubProductSelectSheet()
        }
    }
}
