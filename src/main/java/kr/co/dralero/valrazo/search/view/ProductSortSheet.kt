package kr.co.dralero.valrazo.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The sort options of the brand-grouped products; the picked one goes to the listener. */
class ProductSortSheet : BottomSheetDialogFragment() {

    private var listener: ((String) -> Unit)? = null

    fun setOnSortOptionSelectedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            SORT_OPTIONS.forEach { option ->
                addView(TextView(context).apply {
                    text = option
                    setOnClickListener {
                        listener?.invoke(option)
                        dismiss()
                    }
                })
            }
        }

    companion object {
        const val TAG = "ProductSortSheet"
        const val SORT_TYPE_PRODUCT_BRAND = "product_brand"
        private val SORT_OPTIONS = listOf("정확도순", "랭킹순", "리뷰 많은순")

        fun newInstance(sortType: String) = ProductSortSheet().apply { arguments = Bundle().apply { putString("sort_type", sortType) } }
    }
}
