/*
 * Shows ingredient details for whichever product the activity-scoped selection holds. Each new
 * selection clears pending requests in both fragment-scoped view models and loads the product. If
 * the product is a cosmetic, its ingredient info is loaded, and the popup observer binds that info
 * into the description view. Clicks in the description view log events and open one of two lazily
 * created sheets. Choosing a sub-product in one sheet switches the shown ingredient detail by
 * position.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentIngredientBinding
import ingredient.IngredientDetail
import ingredient.Purpose
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.productdetail.view.ProductDetailFragment
import kr.co.dralero.valrazo.product.viewModel.ProductViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.IngredientInfoViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewProductViewModel
import product.ProductType

class IngredientFragment : Hilt_IngredientFragment() {

    /**
     * Scoped to this fragment, so product and ingredient requests live only as long as this
     * screen.
     */
    private val productViewModel: ProductViewModel by viewModels()
    val ingredientViewModel: IngredientInfoViewModel by viewModels()
    /**
     * Activity-scoped, so a product selected elsewhere in the same activity drives this fragment.
     */
    private val relatedViewModel: ReviewProductViewModel by activityViewModels()
    /**
     * The popup title and message are read once, on first access, so later changes to popupText
     * never reach this sheet instance.
     */
    val ingredientSheet by lazy {
        ingredientViewModel.popupText.let {
            ProductDetailFragment.newInstance(
                title = it.title,
                body = it.message
            )
        }
    }
    val subProductSheet by lazy { SubProductSelectSheet.create() }

    /**
     * Set in onCreateView, so any access before that throws.
     */
    lateinit var binding: FragmentIngredientBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIngredientBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pending requests are reset before each new load, so a new selection starts its requests
        // afresh.
        relatedViewModel.selectedProduct.observe(viewLifecycleOwner) { product ->
            productViewModel.resetRequests()
            ingredientViewModel.resetRequests()
            binding.ingredientDescription.setProduct(product.id)
            productViewModel.loadProduct(product.encryptedProductId)
        }

        productViewModel.cosmeticInfo.observe(viewLifecycleOwner) {
            // Ingredient info is requested only for cosmetics; other product types leave the
            // description view unchanged.
            if (it.type == ProductType.COSMETIC.value) {
                binding.ingredientDescription.addProductExtras(
                    productId = it.productId,
                    productName = it.productName,
                    productImageUrl = it.imageUrl.orEmpty()
                )
                ingredientViewModel.loadIngredientInfo(it.cosmeticId)
            }
        }

        // Ingredient details and purposes are both built from the same popup value, so they always
        // describe the same cosmetic.
        ingredientViewModel.popup.observe(viewLifecycleOwner) {
            binding.ingredientDescription.bindIngredients(
                ingredients = IngredientDetail.create(it),
                purposes = Purpose.toLegacyPurposes(it.purposeDefaultOrder)
            )
        }

        // Logs a UI impression event for the bottom-margin view when the tracker reports it.
        ImpressionTracker.track(itemView = binding.adTrackingTestView,
            onImpression = {
                EventTracker.logTypedEvent(
                    context = requireContext(),
                    LogEvent.LogEventType.UI_IMPRESSION,
                    bundleOf("ui_name" to "ingredient_bottom_margin")
                )
            }
        )

        bindDescriptionListeners()
        bindSubProductSelection()
    }

    fun bindDescriptionListeners() {
        binding.ingredientDescription.apply {
            setOnIngredientInfoButtonClickListener {
                EventTracker.logTypedEvent(
                    context = context,
                    LogEvent.LogEventType.UI_CLICK,
                    bundleOf("ui_name" to "ingredient_help_btn")
                )
                showIngredientSheet()
            }
            setSubProductNameClickListener {
                EventTracker.logTypedEvent(
                    context = context,
                    LogEvent.LogEventType.UI_CLICK,
                    bundleOf("ui_name" to "sub_product_btn")
                )
                showSubProductSheet()
            }
        }
    }

    fun bindSubProductSelection() {
        // Touching the lazy sheet here creates it during onViewCreated, so the listener is in
        // place before the sheet is first shown.
        subProductSheet.setOnSubProductSelectedListener { data, selPosition ->
            binding.ingredientDescription.setIngredientDetailByPosition(selPosition)
            EventTracker.logTypedEvent(
                context = requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "sub_product_option",
                    "item_id" to data.id
                )
            )
        }
    }

    fun showIngredientSheet() {
        // Shows the sheet only if this instance is not already added, so repeated taps do not add
        // the same fragment twice.
        if (ingredientSheet.isAdded.not()) {
            ingredientSheet.show(childFragmentManager, null)
        }
    }

    fun showSubProductSheet() {
        // Same guard as the ingredient sheet, applied to the single lazily created sub-product
        // sheet.
        if (subProductSheet.isAdded.not()) {
            subProductSheet.show(childFragmentManager, null)
        }
    }
}
