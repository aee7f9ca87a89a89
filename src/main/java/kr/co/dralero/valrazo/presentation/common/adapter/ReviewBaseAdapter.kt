package kr.co.dralero.valrazo.presentation.common.adapter

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The review lists' base: each review's row state ([viewStatuses], by review id) outlives the recycled holders,
 * and [setupContentExpansion] fills a row's texts.
 */
abstract class ReviewBaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val viewStatuses = ViewStatuses()

    /** Forgets the rows' states; the screen empties the rows themselves. */
    fun clear() {
        viewStatuses.clear()
    }

    /**
     * Shows each text in its view (a view without text is gone) and tells [onExpandable] whether the content is
     * long, i.e. shows only its first lines until expanded.
     */
    fun setupContentExpansion(
        texts: List<Pair<TextView, String?>>,
        isLongContent: Boolean,
        onExpandable: (Boolean) -> Unit,
    ) {
        texts.forEach { (view, text) ->
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        onExpandable(isLongContent)
    }

    class ViewStatuses {
        private val statuses = HashMap<Int, ViewStatus>()

        fun getStatus(reviewId: Int): ViewStatus = statuses.getOrPut(reviewId) { ViewStatus() }

        fun clear() {
            statuses.clear()
        }
    }

    /** One review's row state: expanded, whether its content can expand, the photo strip's scroll. */
    class ViewStatus {
        var isExpanded = false
        var isUserExpanded = false
        val isExpandable: Boolean get() = isUserExpanded
        var savedState: Parcelable? = null
            private set

        fun saveState(state: Parcelable?) {
            savedState = state
        }
    }
}

open class ReviewBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
