package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ingredient.IngredientSkinType
import ingredient.ProductSummary
import kr.co.dralero.valrazo.R

/** The safety tab's header: the ingredient count with the EWG, twenty-caution and allergy counts. */
class ProductSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setSummary(summary: ProductSummary?) {
        text = summary?.let {
            context.getString(R.string.ing106_safety_summary, it.total, it.low.toInt(), it.moderate.toInt(), it.high.toInt(), it.safety20, it.safetyAR)
        }
    }
}

/** The skin-type tab's header: good and careful counts for oily, dry and sensitive skin. */
class SkinTypeSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setSkinTypes(skinTypes: IngredientSkinType?) {
        text = skinTypes?.let {
            context.getString(R.string.ing106_skin_type_summary, it.goodOilyCount, it.badOilyCount, it.goodDryCount, it.badDryCount,
                it.goodSensitiveCount, it.badSensitiveCount)
        }
    }
}

/** The purpose-group tab's header: a summary line over the groups' bars. */
class PurposeGroupListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val summary = TextView(context)
    val recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    init {
        orientation = VERTICAL
        addView(summary)
        addView(recyclerView)
    }

    fun setSummary(text: CharSequence?) {
        summary.text = text
    }
}
