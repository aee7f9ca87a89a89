package kr.co.dralero.valrazo.presentation.productexplore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort

/** The sort sheet: one row per sort, the selected one marked; a row click reports its sort and closes. */
class ProductSortBottomSheet : BottomSheetDialogFragment() {

    interface OnChangeSortListener {
        fun onSortChanged(sort: Sort)
    }

    private var sorts: List<Sort> = emptyList()
    private var selected: Int = -1
    private var listener: OnChangeSortListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            sorts.forEachIndexed { index, sort ->
                addView(TextView(context).apply {
                    text = sort.id
                    isSelected = index == selected
                    setPadding(48, 36, 48, 36)
                    setOnClickListener {
                        listener?.onSortChanged(sort)
                        dismiss()
                    }
                })
            }
        }

    companion object {
        fun newInstance(sorts: List<Sort>, selected: Int, listener: OnChangeSortListener) = ProductSortBottomSheet().apply {
            this.sorts = sorts
            this.selected = selected
            this.listener = listener
        }
    }
}
