/*
 * Shows similar-ingredient hint sections loaded by a view model and opens product detail screens
 * from them. onCreate inflates the binding, wires the toolbar, buttons and list, asks the view
 * model to load, then observes its sections and load state; onNewIntent repeats the load. The list
 * switches between the section adapter and a fixed empty-state adapter depending on whether any
 * sections arrived. Product taps, impressions and the search button are logged through
 * EventTracker. Taps and search results both end in startProductDetail, which builds the detail
 * intent through the injected factory.
 */
package kr.co.dralero.valrazo.ingredient.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ingredient.SimilarIngredientHintProduct
import ingredient.SimilarIngredientHintSection
import app.intent.ContextIntentFactory
import app.intent.SimilarIngredientProductIntentFactory
import ih.ResourceStatus
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.ingredient.view.SimilarIngredientHintAdapter
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.SimilarIngredientHintViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.TitleDescriptionAdapter
import kr.co.dralero.valrazo.search.view.SearchRecentlyViewedContract
import app.binding.ActivitySimilarIngredientEntranceBinding
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class SimilarIngredientEntranceActivity : Hilt_SimilarIngredientEntranceActivity() {
    @Inject
    lateinit var createSimilarIngredientProductIntent: SimilarIngredientProductIntentFactory

    private val viewModel by viewModels<SimilarIngredientHintViewModel>()
    private val binding by lazy { ActivitySimilarIngredientEntranceBinding.inflate(layoutInflater) }
    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. A null result opens nothing, and a non-null string is passed on as an
     * encrypted product id.
     */
    private val searchLauncher = registerForActivityResult(SearchRecentlyViewedContract()) { result ->
        if (result != null) {
            onProductSelected(result)
        }
    }

    override fun getScreenName(): String = "ingredient_similar_item_landing"

    override fun getActionBarToolbar(): Toolbar = binding.toolbarWrapper.toolbar

    /**
     * Built on first use; both callbacks receive the product together with the title of the
     * section it sits in.
     */
    private val hintAdapter by lazy {
        SimilarIngredientHintAdapter(
            onClickProduct = ::onHintProductItemClick,
            onViewProduct = ::onHintProductItemImpression
        )
    }
    private val emptyAdapter by lazy {
        val emptyTitle = getString(R.string.similaringredienthintproducts_emptytitle)
        val emptySubtitle = getString(R.string.similaringredienthintproducts_emptysubtitle)
        TitleDescriptionAdapter(this, emptyTitle, emptySubtitle)
    }
    /**
     * Only acts while the section adapter is attached, so the empty-state adapter gets no extra
     * offsets. A header at position 0 gets a top offset of 0, while a header at, say, position 5
     * gets 20.dpToPx() above it to separate it from the previous section.
     */
    private val spacingDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            (parent.adapter as? SimilarIngredientHintAdapter)?.let {
                if (it.isSectionHeader(position)) {
                    // 첫 섹션을 제외하고는 타이틀 위에 할당
                    outRect.top = if (position == 0) 0.dpToPx() else 20.dpToPx()
                }
            }
        }
    }

    /**
     * Builds a bare explicit intent with no extras; nothing in this activity reads extras from its
     * intent.
     */
    class IntentFactory : ContextIntentFactory {
        override fun createIntent(context: Context): Intent {
            return Intent(context, SimilarIngredientEntranceActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here inflates it lazily, so getActionBarToolbar and the setup steps
        // after this line all use these same views.
        setContentView(binding.root)
        setupToolbar()
        setupClickListeners()
        setupRecyclerView()
        reloadHints()
        observeViewModel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is neither stored nor read; it only triggers a fresh load.
        reloadHints()
    }

    private fun setupToolbar() {
        binding.toolbarWrapper.setupToolbar()
    }

    private fun reloadHints() {
        viewModel.loadHintSections()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(spacingDecoration)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The button shows whenever the list is scrolled away from the very top and hides
                // once the offset is back to 0.
                binding.scrollTopButton.visibility = if (recyclerView.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
            }
        })
    }

    private fun setupClickListeners() {
        binding.searchButton.setOnClickListener {
            openItemSearch()
        }
        binding.scrollTopButton.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    private fun observeViewModel() {
        viewModel.hintSections.observe(this) { hintSections ->
            setHintSections(hintSections)
        }
        // Only error states act here, by hiding the soft keyboard; every other status is ignored.
        viewModel.loadState.observe(this) { state ->
            when (state.status) {
                is ResourceStatus.ErrorState -> {
                    KeyboardUtils.hideKeyboard(this)
                }
                else -> Unit
            }
        }
    }

    private fun setHintSections(hintSections: List<SimilarIngredientHintSection>) {
        // The section adapter is updated even for an empty list, so it never keeps stale sections.
        // An empty list attaches emptyAdapter instead, which shows the empty title and subtitle.
        hintAdapter.setSections(hintSections)
        binding.recyclerView.adapter = if (hintSections.isNotEmpty()) {
            hintAdapter
        } else {
            emptyAdapter
        }
    }

    /**
     * Entry point for search results; passes the string as the encrypted id and leaves the numeric
     * id null.
     */
    fun onProductSelected(encryptedProductId: String) {
        startProductDetail(encryptedProductId = encryptedProductId)
    }

    /**
     * Logs a click with the product id and section title before opening the detail screen by
     * numeric id.
     */
    private fun onHintProductItemClick(product: SimilarIngredientHintProduct, sectionTitle: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "product_search_result_item",
                "item_id" to product.id,
                "item_name" to sectionTitle
            )
        )
        startProductDetail(productId = product.id)
    }

    private fun onHintProductItemImpression(product: SimilarIngredientHintProduct, sectionTitle: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "ui_name" to "product",
                "item_id" to product.id,
                "item_name" to sectionTitle,
                "item_type" to "product"
            )
        )
    }

    private fun openItemSearch() {
        // The click is logged before the search screen is launched.
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "item_search_btn"))
        searchLauncher.launch(91)
    }

    /**
     * Both ids default to null. Callers in this class pass exactly one, and the factory receives
     * both as given.
     */
    fun startProductDetail(productId: Int? = null, encryptedProductId: String? = null) {
        val intent = createSimilarIngredientProductIntent.newIntent(
            this@SimilarIngredientEntranceActivity,
            productId,
            encryptedProductId
        )
        startActivity(intent)
    }
}
