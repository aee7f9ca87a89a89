/*
 * Builds one text row per ReviewOrder and marks the row that matches the order in the
 * activity-scoped gallery view model. A tap notifies the host activity, sets the order on the
 * shared view model, notifies again and closes. Closing in any way reports the dismissal to the
 * host. The host activity gets these calls only when it implements Listener.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.review.ImageType
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewPhotoGalleryViewModel
import model.ReviewOrder

/** The photo gallery's filter sheet: the orders to choose from; a choice goes to the gallery's view model. */
class FilterSheet : BottomSheetDialogFragment() {

    /** The gallery that opened the sheet. */
    interface Listener {
        fun onImageTypeSelected(imageType: ImageType)
        fun onOrderSelected(order: ReviewOrder)
        fun onFilterChanged()
        fun onSheetDismissed()
        fun onRetry()
    }

    /**
     * activityViewModels returns the host activity's instance, so the order set here is the one
     * the gallery reads.
     */
    private val viewModel: ReviewPhotoGalleryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            ReviewOrder.entries.forEach { order ->
                addView(TextView(context).apply {
                    // Every order other than USEFUL gets the recent label.
                    text = getString(if (order == ReviewOrder.USEFUL) R.string.review_order_useful else R.string.review_order_recent)
                    // The selected state is read once, when the sheet is built.
                    isSelected = order == viewModel.order
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { select(order) }
                })
            }
        }

    private fun select(order: ReviewOrder) {
        // If the host activity does not implement Listener, the listener calls are skipped, but
        // the view model is still updated.
        val listener = activity as? Listener
        listener?.onOrderSelected(order)
        viewModel.setOrder(order)
        // This runs after setOrder, so the host already sees the new order.
        listener?.onFilterChanged()
        dismiss()
    }

    /**
     * This runs on every dismissal, whether after a choice or when the sheet is swiped away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? Listener)?.onSheetDismissed()
    }

    companion object {
        fun newInstance() = FilterSheet()
    }
}
