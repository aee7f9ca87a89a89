/*
 * Shows the product id, encrypted product id and goods id as a titled message with one confirm
 * button. newInstance stores the values in the arguments, and onCreateDialog reads them back under
 * the same keys.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder

/** The dev tool's sheet: the ids the product screen was opened with. */
class ProductDebugInfoDialog : ProductDetailDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment has no arguments, so create it through newInstance.
        val args = requireArguments()
        // A null id prints as "null", because the string template turns whatever the bundle
        // returns into text.
        val message = "productId: ${args.get("productId")}\nencryptedProductId: ${args.getString("encryptedProductId")}\n" +
            "goodsId: ${args.get("goodsId")}"
        return DialogBuilder(requireContext()).setTitle("제품 정보").setMessage(message).setPositiveButton("확인", null).create()!!
    }

    companion object {
        fun newInstance(productId: Int?, encryptedProductId: String?, goodsId: Int?) = ProductDebugInfoDialog().apply {
            arguments = bundleOf("productId" to productId, "encryptedProductId" to encryptedProductId, "goodsId" to goodsId)
        }
    }
}
