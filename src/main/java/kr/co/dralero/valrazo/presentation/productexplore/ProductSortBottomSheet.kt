package kr.co.dralero.valrazo.presentation.productexplore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.SortBottomSheet
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState

/** Hosts the sort sheet (SortBottomSheet) for the search results; a new sort is reported, and the sheet closes after every pick. */
class ProductSortBottomSheet : BottomSheetDialogFragment() {

    interface OnChangeSortListener {
        fun onSortChanged(sort: Sort)
    }

    private var sorts: List<Sort> = emptyList()
    private var selected: Int = -1
    private var listener: OnChangeSortListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                val sheetState = rememberBottomSheetState(initiallyVisible = true)
                LaunchedEffect(sheetState.isVisible) {
                    if (!sheetState.isVisible) dismiss()
                }
                SortBottomSheet(sheetState, sorts, selected) { index -> listener?.onSortChanged(sorts[index]) }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sorts and listener live only on the instance newInstance made, so a sheet the system
        // recreates would show no sorts and hand no pick back: it closes instead.
        if (listener == null) dismiss()
    }

    companion object {
        fun newInstance(sorts: List<Sort>, selected: Int, listener: OnChangeSortListener) = ProductSortBottomSheet().apply {
            this.sorts = sorts
            this.selected = selected
            this.listener = listener
        }
    }
}
