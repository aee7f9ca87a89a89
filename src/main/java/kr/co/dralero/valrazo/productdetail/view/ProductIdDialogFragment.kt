/*
 * Shows a bottom sheet dialog with a product's number and its two ids, each on a row that copies
 * its value when tapped. newInstance puts the three values in the fragment arguments, the getters
 * read them back, and onViewCreated writes each one into its text view with a label. The soft
 * input mode is set after the view exists, because the dialog window is used there.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProductDialogBinding
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.NetworkStatusChecker

@AndroidEntryPoint
class ProductIdDialogFragment : HiltBottomSheetDialogFragment() {
    private lateinit var binding: ProductDialogBinding

    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    /**
     * These are put in the arguments only through newInstance, so a recreated dialog reads the same
     * values. A null value is shown as an empty field.
     */
    private val productNumber: Int? get() = arguments?.get("productNumber") as Int?
    private val encryptedProductId: String? get() = arguments?.getString("encryptedProductId")
    private val productId: Int? get() = arguments?.get("productId") as Int?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, and the binding is kept so onViewCreated can reach the three
        // text views.
        binding = ProductDialogBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the keyboard shown and resizes the window to fit above it.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
        )

        binding.apply {
            bindField(textView, "상품번호", productNumber?.toString())
            bindField(textView2, "제품번호", encryptedProductId)
            bindField(textView3, "제품번호", productId?.toString())
        }
    }

    private fun bindField(
        view: TextView,
        type: String,
        value: String?,
    ) {
        // A null value still shows its label with nothing after the colon, so number 123 reads
        // "상품번호 : 123" and null reads "상품번호 : ".
        view.text = "$type : ${value ?: ""}"
        view.setOnClickListener {
            // A tap passes the value to NetworkStatusChecker.copy only when the value is not null;
            // a tap on an empty field does nothing.
            value?.let { v -> NetworkStatusChecker.copy(view.context, v) }
        }
    }

    companion object {
        fun newInstance(
            productNumber: Int?,
            encryptedProductId: String?,
            productId: Int?,
        ): ProductIdDialogFragment =
            ProductIdDialogFragment().apply {
                // Null arguments are stored as null entries, which the getters read back as null.
                arguments = bundleOf(
                    "productNumber" to productNumber,
                    "encryptedProductId" to encryptedProductId,
                    "productId" to productId,
                )
            }
    }
}
