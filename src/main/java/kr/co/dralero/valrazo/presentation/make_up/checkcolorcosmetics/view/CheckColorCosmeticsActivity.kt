/*
 * Shows a colour cosmetic's pigment and skintone analysis for one product, and suggests other and
 * similar coloured products. onCreate reads the product id from the intent and binds the layout.
 * initActivity then asks the view model to load, builds the three lists and subscribes to the view
 * model's LiveData streams. Each emission redraws one section, and some handlers also read the
 * view model's current colour set and skintone mode directly. Taps on products open other screens
 * and send click events. Impressions of the two lower sections are logged as they appear.
 */
package kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.view

import adapters.OtherColorProductAdapter
import adapters.PigmentGraphAdapter
import adapters.SimilarColorProductAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.CheckColorCosmeticsBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.toPx
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.viewmodel.CheckColorCosmeticsViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import model.ColorSet
import model.OtherColorProduct
import model.PigmentGraph
import model.SimilarColorProduct
import app.intent.IndexedIntentFactory
import app.intent.ProductIntentFactory2
import kr.co.dralero.valrazo.R
import state.UiState

class CheckColorCosmeticsActivity : CheckColorCosmeticsBaseActivity() {
    private lateinit var binding: CheckColorCosmeticsBinding

    /**
     * Adds a top gap of 8.toPx() above every pigment graph row except the first, so rows are
     * spaced apart without a gap at the top of the list.
     */
    private val pigmentGraphDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = 8.toPx()
            }
        }
    }
    /**
     * Adds a left gap before every other-colour product except the first. The similar-colour
     * decoration below does the same for its own list.
     */
    private val otherColorDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = 8.toPx()
            }
        }
    }
    private val similarColorDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = 8.toPx()
            }
        }
    }

    /**
     * Stays 0 when the intent has no "productId" extra. It is used to load data, for the
     * skintone-matched click log and to open the current product's detail.
     */
    private var productId = 0

    private val viewModel: CheckColorCosmeticsViewModel by viewModels()

    private lateinit var pigmentGraphAdapter: PigmentGraphAdapter
    private lateinit var otherColorProductAdapter: OtherColorProductAdapter
    private lateinit var similarColorProductAdapter: SimilarColorProductAdapter

    /**
     * Only openCurrentProductDetail uses this factory. Taps in the other-colour and similar-colour
     * lists go through the IndexedIntentFactory below instead.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createCheckColorCosmeticsIntent: IndexedIntentFactory

    /**
     * The getter reads binding, so it throws UninitializedPropertyAccessException if anything asks
     * for the toolbar before onCreate sets the binding.
     */
    override val toolbar: Toolbar
        get() = binding.toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_color_cosmetics)
        binding.lifecycleOwner = this

        // getIntExtra falls back to 0 when the extra is absent.
        intent?.let { productId = it.getIntExtra("productId", 0) }

        initActivity()
    }

    private fun initActivity() {

        binding.viewModel = viewModel

        binding.toolbarWrapper.title = getString(R.string.search_check_color_cosmetics_toolbar)

        binding.toolbarWrapper.setup()
        // Loading starts before the adapters exist. This is harmless because results reach the
        // adapters only through observers registered after setupRecyclerViews, and LiveData
        // delivers only once the activity is started.
        loadColorCosmetics()

        setupRecyclerViews()

        // Opens the current product's detail screen and logs it as a product click, not a UI
        // click.
        binding.layoutSkintone.layoutMoveToProduct.setOnClickListener {
            openCurrentProductDetail()
            logSkintoneMatchedProductClick()
        }

        // Each section's impression callback sends its own UI_IMPRESSION event.
        ImpressionTracker.track(binding.layoutOtherColor.root) {
            logOtherSkintoneImpression()
        }

        ImpressionTracker.track(binding.layoutSimilarColor.root) {
            logFormulationImpression()
        }

        viewModel.colorCosmeticsInfo().observe(this) {
            binding.colorCosmeticsInfo = it
            binding.layoutProductInfo.tvTitle.text = it.title()
        }

        // The order matters only in that refreshSkintoneSection hands the current colour set to
        // the adapter after its colours are set. The title and visibility updates read the
        // skintone mode from the view model, not from the emitted list.
        viewModel.pigmentColorsLiveData().observe(this) {
            updatePigmentGraphList(it)
            refreshSkintoneSection()
            updateOtherColorTitle()
            updateSkintoneVisibility()
        }

        viewModel.pigmentResultLiveData().observe(this) {
            updatePigmentResult(it)
        }

        viewModel.colorSetLiveData().observe(this) {
            applyColorSet(it)
        }

        // Only an error state hides the keyboard, and every other state is ignored here.
        viewModel.uiResult().observe(this) {
            if (it.state() is UiState.ErrorState) {
                KeyboardUtils.hideKeyboard(this)
            }
        }

        viewModel.loadingState().observe(this) {
            binding.loading = it
        }

        viewModel.otherColorProductsLiveData().observe(this) {
            otherColorProductAdapter.setItems(it)
        }

        viewModel.similarColorProductsLiveData().observe(this) {
            similarColorProductAdapter.setItems(it)
        }
    }

    private fun updateSkintoneVisibility() {
        // The skintone info block is hidden in multi-skintone mode and shown otherwise.
        binding.layoutOtherColor.layoutSkintoneInfo.visibility = if (viewModel.isMultiSkintone()) View.GONE
        else View.VISIBLE
    }

    private fun updateOtherColorTitle() {
        val title = if (viewModel.isMultiSkintone()) {
            getString(R.string.color_cosmetic_other_color_title_multi_skintone)
        } else {
            // The other-colour count is formatted into the string first, and the result is then
            // parsed as HTML.
            getString(R.string.color_cosmetic_other_color_title)
                .format(viewModel.otherColorCount())
        }
        binding.layoutOtherColor.tvTitle.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun updatePigmentGraphList(pigmentGraphs: List<PigmentGraph>) {
        pigmentGraphAdapter.setColors(pigmentGraphs)
    }

    private fun setupRecyclerViews() {
        pigmentGraphAdapter = PigmentGraphAdapter()
        binding.layoutSkintone.rvPigmentGraph.apply {
            adapter = pigmentGraphAdapter
            addItemDecoration(pigmentGraphDecoration)
        }

        otherColorProductAdapter = OtherColorProductAdapter { otherColorProduct ->
            openProductDetail(otherColorProduct.id())
            logAPIOtherColorProductClick(otherColorProduct)
        }
        binding.layoutOtherColor.rvProducts.apply {
            adapter = otherColorProductAdapter
            addItemDecoration(otherColorDecoration)
        }

        similarColorProductAdapter = SimilarColorProductAdapter { similarColorProduct ->
            openProductDetail(similarColorProduct.id())
            logAPISimilarColorProductClick(similarColorProduct)
        }
        binding.layoutSimilarColor.rvProducts.apply {
            adapter = similarColorProductAdapter
            addItemDecoration(similarColorDecoration)
        }
    }

    private fun refreshSkintoneSection() {
        // Falls back to black when no colour set is loaded yet, so parseColor in
        // setHighlightedText always gets a value.
        val highlightColor =
            viewModel.currentColorSet()?.highlightColor() ?: "#000000"

        if (viewModel.isMultiSkintone()) {
            binding.layoutSkintone.tvTitle.setHighlightedText(
                tagIncludeText = getString(R.string.color_cosmetic_multi_skintone_title),
                hexColor = highlightColor
            )
        } else {
            binding.layoutSkintone.tvTitle.setHighlightedText(
                tagIncludeText = getString(R.string.color_cosmetic_skintone_title).format(viewModel.otherColorCount()),
                hexColor = highlightColor
            )
        }

        // The adapter receives the colour set even when it is null.
        pigmentGraphAdapter.setColorSet(viewModel.currentColorSet())
    }

    private fun updatePigmentResult(count: Int?) {
        // Uses the pigment colour rather than the highlight colour, with the same black fallback
        // when no colour set exists.
        val pigmentColor = viewModel.currentColorSet()?.pigmentColor() ?: "#000000"
        binding.layoutSkintone.tvPigmentResult.setHighlightedText(
            tagIncludeText = getString(R.string.color_cosmetic_pigment_result).format(count),
            hexColor = pigmentColor
        )
    }

    // Shows the text with the parts wrapped in <makeup-color> tags drawn in the given color.
    private fun TextView.setHighlightedText(tagIncludeText: String?, hexColor: String) {
        text = if (tagIncludeText != null) {
            // With no opening tag anywhere, the string is shown unchanged, as in the branch below.
            val tagIndex = tagIncludeText.indexOf("<makeup-color>")
            if (tagIndex != -1) {
                val builder = SpannableStringBuilder()
                var startsWithTag = false
                // Splitting on both the opening and closing tag leaves tagged and untagged runs at
                // alternating indices. For example, "Top <makeup-color>3</makeup-color> shades"
                // gives ["Top ", "3", " shades"].
                val parts: List<CharSequence> = tagIncludeText.split("<makeup-color>", "</makeup-color>")
                    .mapIndexed { index, part ->
                        if (index == 0) {
                            // mapIndexed visits index 0 first, so this flag is set before any
                            // later part reads it. Part 0 is empty when the text begins with a
                            // delimiter.
                            startsWithTag = part == ""
                        }
                        // For "Top <makeup-color>3</makeup-color> shades", tagIndex is 4 and
                        // startsWithTag is false, so odd index 1 ("3") is coloured. For
                        // "<makeup-color>Warm</makeup-color> tone", the parts are ["", "Warm", "
                        // tone"], tagIndex is 0 and startsWithTag is true, so odd index 1 is
                        // coloured again.
                        val isHighlighted = if (startsWithTag) {
                            tagIndex > 0 && index % 2 == 0 || tagIndex == 0 && index % 2 != 0
                        } else {
                            tagIndex > 0 && index % 2 != 0 || tagIndex == 0 && index % 2 == 0
                        }
                        if (isHighlighted) {
                            // The span covers the whole part. Color.parseColor throws
                            // IllegalArgumentException if hexColor cannot be parsed.
                            SpannableString(part).apply {
                                setSpan(
                                    ForegroundColorSpan(Color.parseColor(hexColor)),
                                    0,
                                    part.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } else {
                            part
                        }
                    }
                // The plain and spanned parts are joined in order, and the delimiters themselves
                // are dropped.
                parts.forEach { builder.append(it) }
                builder
            } else {
                tagIncludeText
            }
        } else {
            // A null text clears the view.
            null
        }
    }

    private fun applyColorSet(colorSet: ColorSet) {
        binding.layoutSkintone.tvMoveToProduct.setTextColor(Color.parseColor(colorSet.textColor()))
        // Tints each compound drawable with the text colour using SRC_IN, so the icons match the
        // label. Empty drawable slots are null and are skipped by the safe call.
        binding.layoutSkintone.tvMoveToProduct.compoundDrawables.forEach {
            it?.colorFilter = PorterDuffColorFilter(Color.parseColor(colorSet.textColor()), PorterDuff.Mode.SRC_IN)
        }

        // mutate() gives this view its own drawable state, so recolouring does not change other
        // users of the same resource. The cast needs the resource to be a GradientDrawable.
        val shape = ContextCompat.getDrawable(this, R.drawable.background_move_to_product)?.mutate() as GradientDrawable
        shape.setColor(Color.parseColor(colorSet.backgroundColor()))
        // The stroke width is 1.toPx() and its colour comes from the colour set, separate from the
        // fill colour.
        shape.setStroke(1.toPx(), Color.parseColor(colorSet.strokeColor()))

        binding.layoutSkintone.layoutMoveToProduct.background = shape
    }

    private fun loadColorCosmetics() {
        viewModel.load(productId)
    }

    /**
     * Logs a UI_CLICK with the tapped product's id under the other-skintone list name. The
     * similar-colour handler below does the same under its own name.
     */
    private fun logAPIOtherColorProductClick(product: OtherColorProduct) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "others_skintone_pigment_item",
                "item_id" to product.id(),
                "item_type" to "product"
            )
        )
    }

    private fun logOtherSkintoneImpression() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_IMPRESSION,
            bundleOf("ui_name" to "others_skintone_pigment_item_section")
        )
    }

    /**
     * Unlike the list clicks, this uses PRODUCT_CLICK and the screen's own productId.
     */
    private fun logSkintoneMatchedProductClick() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.PRODUCT_CLICK,
            bundleOf(
                "ui_name" to "skintone_matched_pigment_item",
                "item_id" to productId,
                "item_type" to "product"
            )
        )
    }

    private fun logAPISimilarColorProductClick(product: SimilarColorProduct) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "others_formulation_pigment_item",
                "item_id" to product.id(),
                "item_type" to "product"
            )
        )
    }

    private fun logFormulationImpression() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_IMPRESSION,
            bundleOf("ui_name" to "others_formulation_pigment_item_section")
        )
    }

    private fun openProductDetail(productId: Int) {
        // Goes through the IndexedIntentFactory with the tapped product's id.
        startActivity(createCheckColorCosmeticsIntent.newIntent(this, productId))
    }

    private fun openCurrentProductDetail() {
        // Passes the screen's own productId together with two nulls and false to
        // ProductIntentFactory2.
        startActivity(createProductDetailIntent.newIntent(this, productId, null, null, false))
    }

    companion object

    /**
     * Builds an intent for this activity with the "productId" extra. That key must match the one
     * onCreate reads, or the screen loads product 0.
     */
    class IntentFactory : IndexedIntentFactory {
        override fun newIntent(context: Context, productId: Int): Intent {
            return Intent(context, CheckColorCosmeticsActivity::class.java)
                .putExtra("productId", productId)
        }
    }
}
