/*
 * Passes a keyword straight to the ingredient repository and returns its suggestions unchanged.
 */
package kr.co.dralero.valrazo.search.viewmodel

import ih.BaseViewModel
import yj.IngredientRepository

class SearchSuggestionViewModel(private val repository: IngredientRepository) : BaseViewModel() {

    fun fetchSuggestions(keyword: String) = repository.getSuggestions(keyword)
}
