/*
 * Mutable tab selection that starts at index -1 with SearchTab.ALL's id.
 */
package kr.co.dralero.valrazo.search.viewmodel

import base.BaseViewModel
import app.product.SearchTab

class SearchTabViewModel : BaseViewModel() {
    var selectedIndex = -1
    var selectedTabId = SearchTab.ALL.id
}
