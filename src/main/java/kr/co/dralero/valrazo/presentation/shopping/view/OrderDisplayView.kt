/*
 * A FrameLayout that wraps a data-bound order layout whose only view model is an
 * ObservableFieldHolder. orderDisplayName reads and writes that holder's observable field, which
 * the layout is bound to. Click handling is forwarded to a binding variable rather than kept here.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.OrderDisplayBinding
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ObservableFieldHolder

class OrderDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @JvmField
    val viewModel = ObservableFieldHolder()

    private val binding: OrderDisplayBinding

    var orderDisplayName: String?
        get() = viewModel.observableField.get() as String?
        set(displayName) {
            viewModel.observableField.set(displayName)
        }

    fun setOnOrderClickListener(onClickListener: View.OnClickListener?) {
        binding.setOnOrderClickListener(onClickListener)
    }

    companion object {}

    init {
        // Inflated without a parent, so the root's XML layout params are ignored, and addView
        // gives it FrameLayout's default params.
        binding = OrderDisplayBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        binding.setViewModel(viewModel)
    }
}
