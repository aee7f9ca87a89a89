package kr.co.dralero.valrazo.presentation.common.custom

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onLoadMore], or [loadMore] where a list names it so) when the list is scrolled down to
 * within [threshold] items of its end, unless loading is blocked ([isLoadBlocked], [isLoading], [shouldStopLoading]).
 */
abstract class EndlessScrollListener(private val threshold: Int = 5) : RecyclerView.OnScrollListener() {

    open fun isLoadBlocked(): Boolean = isLoading() || shouldStopLoading()

    open fun isLoading(): Boolean = false

    open fun shouldStopLoading(): Boolean = false

    open fun onLoadMore(totalItemCount: Int) = loadMore(totalItemCount)

    open fun loadMore(totalItemCount: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || isLoadBlocked()) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        if (layoutManager.findLastVisibleItemPosition() + threshold >= total) onLoadMore(total)
    }
}
