/*
 * Applies a boolean result to a product summary by passing it to setVisible and calling show or
 * hide, then mirrors the flag and display text into the view's binding.
 */
package kr.co.dralero.valrazo.search

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ReviewItemBinding
import kr.co.dralero.valrazo.presentation.common.custom.ReviewActions
import model.ProductSummary

/**
 * 상태 변경 콜백 전담 클래스
 */
class BindingVisibilityListener(
    private val productSummary: ProductSummary,
    private val view: View
) : ReviewActions.BooleanCallback {
    override fun onResult(newValue: Boolean) {
        productSummary.setVisible(newValue)
        if (newValue) {
            productSummary.show()
        } else {
            productSummary.hide()
        }
        // Skipped when the view has no binding attached.
        DataBindingUtil.getBinding<ReviewItemBinding>(view)?.let {
            it.setIsVisible(newValue)
            it.setDisplayText(productSummary.displayText)
        }
    }
}
