/*
 * Builds a title row and a hidden details row, and tapping the title flips the details and then
 * calls the extend listener. bindBusinessInformation shows the whole view only for goods. It fills
 * the details from the business info, one non-blank field per line.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import business.BusinessInfo

/**
 * The seller's business information at the bottom of the review/ingredient tab: shown for goods only, folded to its
 * title until tapped (the extend listener hears each tap).
 */
class BusinessInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val details = TextView(context)
    private var onExtend: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(title)
        addView(details)
        // Binding never resets this visibility, so a view that is bound again keeps whatever fold
        // state the user left.
        details.isVisible = false
        title.setOnClickListener {
            details.isVisible = !details.isVisible
            onExtend?.invoke()
        }
    }

    fun bindBusinessInformation(isGoods: Boolean, info: BusinessInfo?) {
        isVisible = isGoods
        title.text = context.getString(kr.co.dralero.valrazo.R.string.pd23_business_information)
        // Null or empty info gives empty details. Otherwise blank fields are skipped: ceo "A", a
        // blank address and license "B" give "A\nB".
        details.text = info?.takeUnless { it.isEmpty() }?.let {
            listOf(it.ceo, it.address, it.businessLicense, it.mailOrderLicense, it.serviceCenter, it.email)
                .filter { line -> line.isNotBlank() }.joinToString("\n")
        }.orEmpty()
    }

    fun setOnBusinessExtendListener(listener: () -> Unit) {
        onExtend = listener
    }
}
