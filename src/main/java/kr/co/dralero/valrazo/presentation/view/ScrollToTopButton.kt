package kr.co.dralero.valrazo.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The "back to top" button over a list: it shows once the list has left its top and hides at the
 * top. With [setImmediatelyVisible] false it waits until the list has scrolled one screen.
 */
class ScrollToTopButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var immediatelyVisible = false

    fun setImmediatelyVisible(immediatelyVisible: Boolean) {
        this.immediatelyVisible = immediatelyVisible
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val offset = recyclerView.computeVerticalScrollOffset()
                val shown = if (immediatelyVisible) offset > 0 else offset > recyclerView.height
                visibility = if (shown) View.VISIBLE else View.INVISIBLE
            }
        })
    }
}
