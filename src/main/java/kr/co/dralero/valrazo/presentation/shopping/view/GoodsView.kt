/*
 * A FrameLayout that inflates a data-bound layout and shows one goods item: its formatted price
 * and its two-colour brand-and-name line. It shares one GoodsState with the binding. goodsInfo and
 * setIndex write into that state, while the price and description are formatted here and set
 * straight onto the bound text views. maxBadgeCount and carouselItem are copied into the binding
 * once, during init, so assigning them later does not reach the layout. The binding gets its
 * lifecycle owner once the view is attached to a window.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import databinding.GoodsViewBinding
import model.Goods
import goods.GoodsState
import androidx.core.content.ContextCompat
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.R

class GoodsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        var maxBadgeCount: Int = Int.MAX_VALUE,
        var carouselItem: Boolean = false
) : FrameLayout(context, attrs) {

    private lateinit var binding: GoodsViewBinding
    /**
     * Created before the init block runs, because Kotlin runs property initializers and init
     * blocks in declaration order, so binding.state never receives an uninitialized value.
     */
    private val state = GoodsState()

    /**
     * The getter casts the stored value to non-null Goods, so reading it while the state still
     * holds null throws.
     */
    var goodsInfo: Goods
        get() = state.goodsInfo.get() as Goods
        set(goodsInfo) {
            // The item is stored before the text is formatted, so the state already holds it while
            // the price and description text views are filled in.
            state.goodsInfo.set(goodsInfo)
            setGoodsPrice(goodsInfo.price)
            setDescription(goodsInfo.brandName, goodsInfo.name)
        }

    private fun setGoodsPrice(price: Int) {
        // The price is passed into a string resource, and the spans below work on that formatted
        // text rather than on the raw number.
        val priceValue = context.getString(R.string.planningsummary_price, price)
        val priceText = SpannableString(priceValue)
        // Everything but the last character is bold; the last character gets its own size.
        val last = priceValue.length - 1
        priceText.setSpan(StyleSpan(Typeface.BOLD), 0, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        priceText.setSpan(
                AbsoluteSizeSpan(KeyboardUtils.dpToPx(context, 15)),
                last,
                last + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.priceText.text = priceText
    }

    /**
     * Builds "brand name" with the brand in gray4 and the product name in gray2. The joining space
     * has no span. An empty brand still leaves a leading space.
     */
    fun setDescription(brandName: String, productName: String) {
        val descriptionText = binding.descriptionText
        val builder = SpannableStringBuilder()
        var spannableString = SpannableString(brandName)
        spannableString.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                context,
                                R.color.gray4
                        )
                ), 0, brandName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.append(spannableString)
        builder.append(" ")

        spannableString = SpannableString(productName)
        spannableString.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                context,
                                R.color.gray2
                        )
                ),
                0,
                productName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.append(spannableString)
        descriptionText.text = builder
    }

    fun setIndex(index: Int) {
        // Only updates the shared state, and the layout's bindings pick the value up from there.
        state.index.set(index)
    }

    fun setBadgeVisible(visible: Boolean) {
        // GONE removes the badge container from layout, so it takes no space. INVISIBLE would keep
        // its space.
        binding.flSecondaryBadges.visibility = if (visible) VISIBLE else GONE
    }

    init {
        // Inflates with this view as parent and attaches it, so the root's XML layout params apply
        // inside this FrameLayout.
        binding = GoodsViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.state = state
        val root = binding.root

        // The lifecycle owner can only be looked up once the view is attached.
        if (root.isAttachedToWindow) {
            binding.lifecycleOwner = findViewTreeLifecycleOwner()
        } else {
            root.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself on the first attach, so the owner is set only
                    // once, and later re-attaches do not look it up again.
                    root.removeOnAttachStateChangeListener(this)
                    binding.lifecycleOwner =
                            this@GoodsView.findViewTreeLifecycleOwner()
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        binding.carouselItem = carouselItem
        binding.maxBadgeCount = maxBadgeCount
    }
}
