/*
 * The fragment inflates its entrance layout and gives each of the five theme views a click
 * listener that starts that theme's dictionary content activity. It keeps no state. Each tap
 * builds a new plain intent with no extras, from the hosting activity.
 */
package kr.co.dralero.valrazo.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dictionary.DICContentAllergyActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentCosmedicalActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentEWGActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentSkinTypeActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentTwentyActivity

/** The ingredient dictionary's first page, shown while nothing is typed: how to search, and the dictionary's theme lists. */
class IngredientDictionaryEntranceFragment : Hilt_IngredientDictionaryEntranceFragment() {

    /**
     * The listeners are set on the inflated view before it is returned, so they are in place when
     * the fragment is first shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ingredient_dictionary_entrance, container, false).apply {
            // Each id must exist in the layout, or `!!` throws when the view is created.
            findViewById<View>(R.id.ingredient_dictionary_theme_twenty)!!.setOnClickListener {
                // requireActivity runs at tap time, when the fragment is attached and showing.
                startActivity(Intent(requireActivity(), DICContentTwentyActivity::class.java))
            }
            findViewById<View>(R.id.ingredient_dictionary_theme_allergy)!!.setOnClickListener {
                startActivity(Intent(requireActivity(), DICContentAllergyActivity::class.java))
            }
            findViewById<View>(R.id.ingredient_dictionary_theme_cosmedical)!!.setOnClickListener {
                startActivity(Intent(requireActivity(), DICContentCosmedicalActivity::class.java))
            }
            findViewById<View>(R.id.ingredient_dictionary_theme_skin_type)!!.setOnClickListener {
                startActivity(Intent(requireActivity(), DICContentSkinTypeActivity::class.java))
            }
            findViewById<View>(R.id.ingredient_dictionary_theme_ewg)!!.setOnClickListener {
                startActivity(Intent(requireActivity(), DICContentEWGActivity::class.java))
            }
        }
}
