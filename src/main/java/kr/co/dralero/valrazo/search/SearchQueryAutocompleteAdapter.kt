/*
 * Autocomplete rows show each query with the keyword highlighted by highlightKeyword and report
 * adIndex as their id. This adapter uses the base list constructor, so it tracks no impressions.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import androidx.annotation.LayoutRes
import kr.co.dralero.valrazo.data.model.SearchQuery

class SearchQueryAutocompleteAdapter(
        context: Context, @LayoutRes layoutResId: Int,
        objects: List<SearchQuery>,
        private val keyword: String?)
    : AbsSearchQueryAdapter(context, layoutResId, objects) {

    override fun formatQuery(item: SearchQuery?): CharSequence? {
        return item?.highlightKeyword(keyword)
    }

    override fun getQueryId(item: SearchQuery?) = item?.adIndex
}
