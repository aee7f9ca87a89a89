package kr.co.dralero.valrazo.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 검색 페이지 - 최근 검색어 목록 어댑터
 */
/**
 * 최근 검색어 어댑터
 * @param context context
 * @param layoutResId item 레이아웃 id
 */
class SearchQueryDeleteAdapter(context: Context, @LayoutRes layoutResId: Int) : SearchQueryAdapter(context, layoutResId) {


    private var listener: OnDeleteListener? = null

    /**
     * 최근 검색어 삭제 버튼 리스너 설정
     * @param listener 리스너
     */
    fun setOnDeleteListener(listener: OnDeleteListener) {
        this.listener = listener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = super.getView(position, convertView, parent)
        val holder = itemView.tag as AbsSearchQueryAdapter.ViewHolder
        holder.deleteButton?.let {
            // The position is stored on the button because recycled rows get a new position; the
            // click handler reads it back.
            it.tag = position
            bindDeleteButton(holder)
        }
        return itemView

    }

    private fun bindDeleteButton(holder: AbsSearchQueryAdapter.ViewHolder) {
        holder.deleteButton?.setOnClickListener { v ->
            val position = v.tag as Int
            listener?.onDelete(position)
            // The listener is called before the item is removed, so it still sees the old
            // position.
            remove(getItem(position))
        }
    }

    interface OnDeleteListener {
        fun onDelete(position: Int)
    }
}
