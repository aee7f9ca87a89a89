package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.R

/** The sheet's type in its Hilt contract (FoodCompareSheetInjector). */
abstract class CheckColorCosmeticsIntentFactory : FoodCompareBottomSheet()

/** How to read the compare screen's ingredient amounts; its button closes it. */
class MaterialIngredientBottomSheetFragment : CheckColorCosmeticsIntentFactory() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.material_ingredient_bottom_sheet, container, false).apply {
            findViewById<View>(R.id.confirm_button)!!.setOnClickListener { dismiss() }
        }

    companion object {
        fun newInstance() = MaterialIngredientBottomSheetFragment()
    }
}
