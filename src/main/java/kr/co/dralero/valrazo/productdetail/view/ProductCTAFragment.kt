/*
 * Drives the purchase-request button area of the product detail screen by linking the
 * activity-wide ProductDetailViewModel with a fragment-scoped SaleRequestViewModel. Each new
 * product detail asks the sale view model for its request status. The resulting state is passed
 * back to the detail view model, and its errors are turned into a NotEnoughException. Add and
 * remove actions from the sale view model log a click, then go through a confirmation or info
 * dialog, or straight to the view model. Every dialog shown logs an impression, and each button
 * tap logs a click, through EventTracker.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.ProductCtaBinding
import databinding.ProductSaleRequestInfoDialogBinding
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SaleRequestViewModel
import productmodel.ProductDetail
import kr.co.dralero.valrazo.R
import salerequest.SaleRequestState

/**
 * Hilt injects this fragment. The data-bound layout reads both view models directly, so they must
 * be bound before any observer fires.
 */
@AndroidEntryPoint
class ProductCTAFragment : Hilt_ProductCTAFragment() {

    private lateinit var binding: ProductCtaBinding

    /**
     * Shared with the host activity, so other fragments on the same screen see the same product
     * detail and loading counter.
     */
    private val detailViewModel by activityViewModels<ProductDetailViewModel>()

    /**
     * Scoped to this fragment, so sale request state is rebuilt whenever the fragment is
     * recreated.
     */
    private val saleViewModel by viewModels<SaleRequestViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the container attaches the returned root.
        binding = ProductCtaBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so LiveData bound in the layout updates only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.detailViewModel = detailViewModel
        binding.saleViewModel = saleViewModel

        observeViewModels()
    }

    private fun observeViewModels() {
        // Fires for every new detail, including redelivery after view recreation, so the status
        // request can repeat. A product with no sale passes a null sale id.
        detailViewModel.productDetailLiveData.observe(viewLifecycleOwner) {
            saleViewModel.requestSaleRequestStatus(it, it.sale?.id)
            showObsoleteMessage(it)
        }
        // The error payload is ignored; any error becomes the same fixed "could not load" message.
        saleViewModel.errorStateLive.observe(viewLifecycleOwner) {
            val msg = getString(R.string.could_not_load_product)
            detailViewModel.setNotEnoughException(ProductDetailViewModel.NotEnoughException(msg))
        }
        saleViewModel.saleRequestStatus.observe(viewLifecycleOwner) {
            showSaleRequestToast(it)
        }
        // If the detail has not loaded yet, this state is dropped and nothing is logged or
        // updated.
        saleViewModel.saleRequestState.observe(viewLifecycleOwner) { saleRequestState ->
            detailViewModel.productDetailLiveData.value?.let { detail ->
                logSaleRequestImpression(detail, saleRequestState)
                detailViewModel.updateDialogState(detail, saleRequestState)
                detailViewModel.increaseLoadingCount()
            }
        }
        saleViewModel.actions.observe(viewLifecycleOwner) {
            // Only added and removed actions are handled; other action types are ignored. The
            // action's index is passed as the productId argument.
            when (val action = it.data) {
                is SaleRequestViewModel.SaleRequestAction.SaleRequestAdded -> confirmSaleRequest(action.index, action.saleRequestState)
                is SaleRequestViewModel.SaleRequestAction.SaleRequestRemoved -> confirmSaleRequestCancel(action.index, action.saleRequestState)
                else -> Unit
            }
        }
    }

    private fun showObsoleteMessage(detail: ProductDetail) {
        with(detail) {
            // Shows the dialog only for a product that allows sale and is discontinued. The
            // impression logging below requires it not to be discontinued, so the two never both
            // apply to the same detail.
            if (productDetailInfo.isSaleAllowed && productDetailInfo.isDiscontinued) {
                detailViewModel.increaseLoadingCount()
                DialogBuilder(requireContext()).setMessage(R.string.obsolete_msg_detail).setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }

    private fun logSaleRequestImpression(detail: ProductDetail, saleRequestState: SaleRequestState) {
        if (detail.productDetailInfo.isSaleAllowed && !detail.productDetailInfo.isDiscontinued) {
            // For example, a completed state logs item_name "request_completed", and any other
            // state logs "request_for_sale".
            val saleState = if (saleRequestState.isCompleted) "request_completed" else "request_for_sale"
            EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.UI_IMPRESSION,
                bundleOf(
                    "ui_name" to "product_sale_request_btn",
                    "item_id" to detail.product.id,
                    "item_name" to saleState
                )
            )
        }
    }

    private fun confirmSaleRequestCancel(productId: Int, saleRequestState: SaleRequestState) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "product_sale_request_btn",
                "item_id" to productId,
                "item_name" to "request_completed"
            )
        )

        // The status change runs only if the user taps Yes. Tapping No or dismissing the dialog
        // leaves the request unchanged.
        showSaleRequestCancelDialog(productId) {
            saleViewModel.handleSaleRequestStatus(saleRequestState)
        }
    }

    private fun confirmSaleRequest(productId: Int, saleRequestState: SaleRequestState) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "product_sale_request_btn",
                "item_id" to productId,
                "item_name" to "request_for_sale"
            )
        )

        // When not yet available, the info dialog's confirm button enables sale requests before
        // running the same handler. Without the dialog, the handler runs at once.
        if (!saleViewModel.isSaleRequestAvailable()) {
            showSaleRequestInfoDialog(productId) {
                saleViewModel.handleSaleRequestState(productId, saleRequestState)
            }
        } else {
            saleViewModel.handleSaleRequestState(productId, saleRequestState)
        }
    }

    private fun showSaleRequestCancelDialog(productId: Int, callback: () -> Unit) {
        val dialog = AlertDialogBuilder(requireContext())
            .setMessage(R.string.product_sale_request_cancel_dialog_text)
            .setPositiveButton(R.string.valrazo_yes) { dialog, _, _ ->
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "request_completed_btn",
                        "item_id" to productId,
                        "item_name" to "Y"
                    )
                )
                // Dismissed before the callback, so the callback's work happens with the dialog
                // already closed.
                dialog.dismiss()
                callback()
            }
            .setNegativeButton(R.string.valrazo_no) { dialog, _, _ ->
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "request_completed_btn",
                        "item_id" to productId,
                        "item_name" to "N"
                    )
                )
                // No only logs and closes; the callback is never invoked.
                dialog.dismiss()
            }

        // The impression is logged when the dialog is built and shown, not when a button is
        // tapped.
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_IMPRESSION,
            bundleOf(
                "ui_name" to "request_completed",
                "item_id" to productId
            )
        )

        dialog.show()
    }

    private fun showSaleRequestInfoDialog(productId: Int, callback: () -> Unit) {
        val dialog = Dialog(requireContext()).apply {
            // Android requires window features to be requested before content is set, so this
            // comes ahead of setContentView below.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val dialogBinding = ProductSaleRequestInfoDialogBinding.inflate(LayoutInflater.from(dialog.context))
        // The string resource holds HTML markup, which is rendered here with legacy spacing
        // between paragraphs.
        dialogBinding.contentText.text = HtmlCompat.fromHtml(
            dialog.context.getString(R.string.product_sale_request_info_content),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        dialogBinding.confirmButton.setOnClickListener {
            // Turned on before the click log and callback, so the handler runs with requests
            // already enabled.
            saleViewModel.setSaleRequestEnabled(true)

            EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "request_for_sale_btn",
                    "item_id" to productId
                )
            )

            dialog.dismiss()
            callback()
        }

        dialog.apply {
            // A transparent window background lets the inflated layout's own background and shape
            // show instead of the default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(dialogBinding.root)
        }

        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_IMPRESSION,
            bundleOf(
                "ui_name" to "request_for_sale",
                "item_id" to productId
            )
        )

        dialog.show()
    }

    private fun showSaleRequestToast(saleRequestState: SaleRequestState) {
        // A completed state shows the completion toast; any other state is treated as a
        // cancellation.
        if (saleRequestState.isCompleted) {
            ToastUtils.showToast(requireContext(), R.string.product_sale_request_complete_toast_msg)
        } else {
            ToastUtils.showToast(requireContext(), R.string.product_sale_request_cancel_toast_msg)
        }
    }
}
