/*
 * Lists ingredient queries for a typed keyword and reports item clicks and scrolling to the host
 * activity. newInstance stores the keyword in the arguments and hands the list to
 * IntentExtrasPutter under ingredientList. onCreate reads both back, and onCreateView binds a
 * SearchQueryAutocompleteAdapter over them. The host must implement OnAutocompleteKeywordListener,
 * or onAttach throws.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import kr.co.dralero.valrazo.R
import base.BaseFragment
import app.binding.IngredientAutocompleteBinding
import kr.co.dralero.valrazo.data.model.SearchQuery
import kr.co.dralero.valrazo.presentation.util.IntentExtras
import kr.co.dralero.valrazo.presentation.util.IntentExtrasPutter

class SearchIngredientAutocompleteFragment : BaseFragment(), AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private var binding: IngredientAutocompleteBinding? = null
    private var adapter: SearchQueryAutocompleteAdapter? = null

    private var keyword: String? = null

    /**
     * Stays empty when there are no arguments or when the stored value is missing or not an
     * ArrayList.
     */
    private var ingredients: ArrayList<SearchQuery> = arrayListOf()

    private var listener: OnAutocompleteKeywordListener? = null

    /**
     * Returns null while the fragment is detached; otherwise it also keeps the adapter for item
     * lookups in onItemClick.
     */
    fun createAdapter(): SearchQueryAutocompleteAdapter? {
        return context?.let { c ->
            SearchQueryAutocompleteAdapter(
                    c, R.layout.item_search_query_autocomplete, ingredients, keyword).also { adapter = it }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is OnAutocompleteKeywordListener)  {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnAutocompleteKeywordListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            keyword = getString("userKeyword")
            ingredients = (IntentExtras.get("ingredientList") as? ArrayList<SearchQuery>) ?: arrayListOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IngredientAutocompleteBinding.inflate(inflater, container, false).apply {

            listView.setOnScrollListener(this@SearchIngredientAutocompleteFragment)
            listView.onItemClickListener  = this@SearchIngredientAutocompleteFragment

            listView.adapter = createAdapter()
        }

        return binding?.root
    }

    /**
     * Cleared on detach, so callbacks arriving later do nothing.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Passes the fragment's keyword, the row position and the clicked item, or null when no
     * adapter was created.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        listener?.onKeywordClick(keyword, position, adapter?.getItem(position))
    }

    /**
     * Reported on every scroll state change, including a return to idle.
     */
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        listener?.onListScrolled()
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {   }



    interface OnAutocompleteKeywordListener {
        fun onListScrolled()
        fun onKeywordClick(keyword: String?, position: Int, query: SearchQuery?)
    }

    companion object {
        /**
         * The key strings here must match the ones read in onCreate.
         */
        fun newInstance(keyword: String?, ingredients: ArrayList<SearchQuery>?) = SearchIngredientAutocompleteFragment().apply {
            arguments = Bundle().also { bundle ->
                bundle.putString("userKeyword", keyword)

                IntentExtrasPutter.put(bundle, "ingredientList", ingredients)
            }
        }
    }
}
