package kr.co.dralero.valrazo.presentation.search.viewmodel

import base.BaseViewModel

// Stands for SearchViewModel.kt (the 제품 tab's view model, job 12), which is still on the pending list: the 통합 tab
// (TextSearchResultAllFragment) declares SearchViewModel fields but reads none of their members. Delete this file when
// SearchViewModel.kt leaves the pending list.
class SearchViewModel : BaseViewModel()
