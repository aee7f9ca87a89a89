package kr.co.dralero.valrazo.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.R

/** The ingredient dictionary's first page, shown while nothing is typed: how to search. */
class IngredientDictionaryEntranceFragment : Hilt_IngredientDictionaryEntranceFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ingredient_dictionary_entrance, container, false)
}
