/*
 * Shows a food product's functional materials as a column of text views, filled from
 * FunctionalMaterialListViewModel. onCreate sets the layout first, then wires the list and message
 * views to the view model's materials and failed data. Only then does it start the load, with the
 * product id from the intent (0 when absent).
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.food.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.intent.HomeIntentFactory
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.inner_beauty.food.viewmodel.FunctionalMaterialListViewModel
import material.MaterialDomain

/**
 * The functional materials of a food product (its "product_id" extra): each material's name, what it is
 * for and its precautions.
 */
class FunctionalMaterialListActivity : BaseFunctionalMaterialListActivity() {

    lateinit var presenter: HomeIntentFactory

    private val viewModel: FunctionalMaterialListViewModel by viewModels()

    /**
     * Looks the toolbar up in the content view, so it can only be called after setContentView.
     */
    override fun getActionBarToolbar(): Toolbar = findViewById(R.id.material_toolbar)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_functional_material_list)
        setScreenName("food_material_list")
        getActionBarToolbar().setTitle(R.string.functional_material_title)

        val list = findViewById<LinearLayout>(R.id.material_list)!!
        val message = findViewById<TextView>(R.id.material_message)!!
        // Each new list replaces all rows; the message is shown, with the empty text, only when
        // the list is empty.
        viewModel.materials.observe(this) { materials ->
            list.removeAllViews()
            materials.forEach { list.addView(materialView(it)) }
            message.setText(R.string.functional_material_empty)
            message.visibility = if (materials.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.failed.observe(this) { failed ->
            if (failed) {
                message.setText(R.string.functional_material_failed)
                message.visibility = View.VISIBLE
            }
        }
        // Runs on every onCreate, including after rotation, while the view model keeps its last
        // list and replays it to the new observers.
        viewModel.loadMaterials(intent.getIntExtra(EXTRA_PRODUCT_ID, 0))
    }

    private fun materialView(material: MaterialDomain) = TextView(this).apply {
        // korName "A" and engName "B" give "A (B)"; a missing part is left out.
        val name = listOfNotNull(material.korName, material.engName?.let { "($it)" }).joinToString(" ")
        text = listOfNotNull(
            name,
            material.functionalityList.takeIf { it.isNotEmpty() }?.let { getString(R.string.functional_material_functions, it.joinToString(", ")) },
            material.precautionList.takeIf { it.isNotEmpty() }?.let { getString(R.string.functional_material_precautions, it.joinToString(", ")) },
        ).joinToString("\n")
        setPadding(0, 16, 0, 16)
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "product_id"
    }
}
