/*
 * Builds its bottom-sheet view in code: a vertical LinearLayout with 20dp padding that holds a
 * title TextView above a body TextView. Both texts come from the arguments bundle that newInstance
 * fills, so the sheet must be created through newInstance, or requireArguments throws.
 */
package kr.co.dralero.valrazo.presentation.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet of the product screen that shows a title over a text (e.g. the ingredient section's help). */
class ProductDetailFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 20dp to pixels. Example: at a density of 3.0 this is 60 pixels.
            val padding = (20 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = requireArguments().getString(TITLE) })
            addView(TextView(context).apply { text = requireArguments().getString(BODY) })
        }

    companion object {
        private const val TITLE = "title"
        private const val BODY = "body"

        /**
         * The texts are kept in arguments, so a recreated fragment still finds them.
         */
        fun newInstance(title: String, body: String): ProductDetailFragment =
            ProductDetailFragment().apply { arguments = bundleOf(TITLE to title, BODY to body) }
    }
}
