package kr.co.dralero.valrazo.search

import android.content.Context
import androidx.annotation.LayoutRes
import kr.co.dralero.valrazo.data.model.SearchQuery

/** A list of search keywords shown as they are, starting empty; an advertised keyword's id is its ad index. */
open class SearchQueryAdapter(context: Context, @LayoutRes layoutResId: Int) :
    AbsSearchQueryAdapter(context, layoutResId, null as ((Int, Int) -> Unit)?) {

    override fun formatQuery(item: SearchQuery?): CharSequence? = item?.keyword

    override fun getQueryId(item: SearchQuery?): Int? = item?.adIndex
}
