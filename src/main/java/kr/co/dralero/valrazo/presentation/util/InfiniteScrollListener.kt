package kr.co.dralero.valrazo.presentation.util

import android.widget.AbsListView
import android.widget.Adapter

/**
 * Asks for more rows ([onLoadMore] with the number of rows shown) when a list view is scrolled to its end while
 * fewer rows than [setItemCount] are shown, once per load ([finishLoading] allows the next).
 */
abstract class InfiniteScrollListener : AbsListView.OnScrollListener {

    private var adapter: Adapter? = null
    private var itemCount = 0
    private var loading = false

    abstract fun onLoadMore(page: Int)

    fun attachAdapter(adapter: Adapter) {
        this.adapter = adapter
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun finishLoading() {
        loading = false
    }

    fun reset() {
        loading = false
        itemCount = 0
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val shown = adapter?.count ?: return
        if (loading || shown == 0 || shown >= itemCount) return
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true
            onLoadMore(shown)
        }
    }
}
