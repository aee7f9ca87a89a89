/*
 * Shows the product list for one award, optionally narrowed to a category. The award index and
 * category code come from intent extras or saved instance state, and either source can trigger
 * TabPosition.load. The viewModel's LiveData then fills the toolbar, the sticky header and the
 * ProductDto adapter. Choosing a category in the popup updates the same two fields and reloads.
 * Clicks, impressions and screen views are sent to EventTracker, and list views are also sent to
 * AppsFlyer. The adapter has to exist before any restore path runs, because each restore path
 * calls awardListAdapter.setCategory.
 */
package kr.co.dralero.valrazo.presentation.award.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import categories.CategoryCodes
import categories.MoreProductsBottomSheetSingletons
import com.appsflyer.AppsFlyerLib
import base.BaseViewModel
import databinding.AwardProductListBinding
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository
import kr.co.dralero.valrazo.data.product.repo.ProductRepository
import kr.co.dralero.valrazo.presentation.award.viewmodel.TabPosition
import kr.co.dralero.valrazo.presentation.common.popup.CategoryPopupWindow
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import model.HeaderListPageDTO
import navigation.AwardIntentFactory
import intent.ProductDetailIntentFactory as ProductIntentFactory
import navigation.StringPairIntentFactory
import product.ProductCardEntity
import kr.co.dralero.valrazo.R

class AwardProductListActivity : Hilt_AwardProductListActivity() {
    companion object {
        /**
         * Builds the header label for a category. A null or empty input gives the fixed
         * all-category label. Otherwise the first token from CategoryCodes.split picks a baby or
         * male prefix, and the last token is followed by the section suffix.
         */
        fun formatCategoryName(name: String?): String {
            if (name.isNullOrEmpty()) {
                return "전체 부문"
            }
            val tokens = CategoryCodes.split(name)
            var formatName = ""

            formatName += if (CategoryCodes.isBabyCategory(tokens.first())) {
                "베이비&임산부 "
            } else if (CategoryCodes.isMaleCategory(tokens.first())) {
                "남성 "
            } else {
                ""
            }

            formatName += tokens.last()
            formatName += " 부문"

            return formatName
        }
    }

    lateinit var createProductRankRuleIntent: StringPairIntentFactory
    lateinit var createProductDetailIntent: ProductIntentFactory

    private lateinit var binding: AwardProductListBinding

    lateinit var productRepository: ProductRepository
    lateinit var categoryRepository: CategoryRepository
    /**
     * The award index is 0 until an intent or saved state sets it. restoreFromIntent treats any
     * value below 1 as "nothing to load".
     */
    private var awardIndex = 0
    private lateinit var awardListAdapter: ProductDto
    /**
     * An empty string means no category filter. Impression logs send null instead of "".
     */
    private var categoryCode: String = ""
    private var isScrolling = false
    /**
     * This name is passed to EventTracker.logScreenView in restoreState.
     */
    override fun getScreenName(): String {
        return "award"
    }

    private val viewModel: TabPosition by viewModels()

    private val loadingSpinner: LoadingSpinnerDialog by lazy {
        LoadingSpinnerDialog.create(this)
    }

    /**
     * The popup is built lazily on its first open, so productRepository and categoryRepository
     * must be assigned by then. setAwardConfig runs only once, here, with whatever awardIndex
     * holds at creation.
     */
    private val categoryPopup: CategoryPopupWindow by lazy {
        CategoryPopupWindow(this, productRepository, categoryRepository)
            .apply {
                setListener(object : CategoryPopupWindow.CategorySelectListener {
                    override fun onCategorySelected(category: MoreProductsBottomSheetSingletons) {
                        // Selecting a category updates the stored code and the adapter's category
                        // before reloading. Scrolling to position 0 puts the new results at the
                        // top.
                        this@AwardProductListActivity.categoryCode = category.code()
                        awardListAdapter.setCategory(categoryCode)
                        viewModel.load(awardIndex, categoryCode)
                        binding.recyclerView.scrollToPosition(0)

                        val bundle = bundleOf(
                            "event_name_hint" to "award_product_filter_and_sort",
                            "ui_name" to "award_category_option",
                            "category_code" to categoryCode
                        )
                        EventTracker.logTypedEvent(
                            this@AwardProductListActivity,
                            LogEvent.LogEventType.UI_CLICK,
                            bundle
                        )
                    }
                })
                setAwardConfig(awardIndex)
                setSelectAllEnabled(false)
            }
    }

    /**
     * Registered with the activity as lifecycle owner, so updates arrive only while it is started.
     */
    private fun bindViewModelObservers() {
        viewModel.awardPage.observe(this) { data: HeaderListPageDTO ->
            val header = data.header()

            val customToolbarWrapper = binding.customToolbar
            customToolbarWrapper.title = header.title()

            val headerBinding = binding.awardHeader
            // The header gets the page header and a label built from the current categoryCode.
            // executePendingBindings applies the binding at once, before the adapter receives the
            // same page.
            headerBinding.header = header
            headerBinding.categoryName.text = formatCategoryName(categoryCode)
            headerBinding.executePendingBindings()

            awardListAdapter.submit(data)
        }
        viewModel.loading.observe(this) { isLoading: Boolean ->
            if (isLoading) {
                loadingSpinner.show()
            } else {
                loadingSpinner.dismiss()
            }
        }
        // The keyboard is hidden only when the error's state is a BaseViewModel.ErrorState. No
        // other error handling happens here.
        viewModel.error.observe(this) { errorEvent ->
            if (errorEvent.state() is BaseViewModel.ErrorState) {
                KeyboardUtils.hideKeyboard(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below reads binding, so it has to be inflated first.
        binding = AwardProductListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.lifecycleOwner = this

        logProductListView()

        setupToolbar()
        // Must run before restoreState, because restoreFromInstance and restoreFromIntent both
        // call setCategory on the lateinit awardListAdapter.
        setupRecyclerView()
        bindViewModelObservers()
        restoreState(intent, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getActionBarToolbar(): Toolbar = binding.customToolbar.toolbar

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys must match the ones read back in restoreFromInstance.
        outState.putInt("award_index", awardIndex)
        outState.putString("category_code", categoryCode)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A relaunch goes through the intent path only, so it reloads only when the award or
        // category differs. The AppsFlyer view event is still logged either way.
        restoreState(intent)
        logProductListView()
    }

    /**
     * With saved state, it always restores and reloads. Otherwise restoreFromIntent decides, and a
     * null intent means no load. The screen view is logged only when a load actually happens.
     */
    fun restoreState(intent: Intent?, savedInstanceState: Bundle? = null) {
        var shouldLoad = savedInstanceState != null
        if (savedInstanceState != null) {
            restoreFromInstance(savedInstanceState)
        } else {
            if (intent != null) {
                shouldLoad = restoreFromIntent(intent)
            }
        }

        if (shouldLoad) {
            val arguments = bundleOf(
                "screen_item_id" to awardIndex
            )
            EventTracker.logScreenView(this, getScreenName(), arguments)
            viewModel.load(awardIndex, categoryCode)
        }
    }

    private fun restoreFromInstance(savedInstanceState: Bundle) {
        // A missing key reads as 0. A missing category leaves the current code and adapter
        // category unchanged.
        awardIndex = savedInstanceState.getInt("award_index")
        savedInstanceState.getString("category_code")?.let {
            categoryCode = it
            awardListAdapter.setCategory(categoryCode)
        }
    }

    private fun restoreFromIntent(intent: Intent): Boolean {
        // A missing extra defaults to 0, which fails the check below, so nothing is loaded.
        val args = intent.getIntExtra("awardIndex", 0)
        var shouldLoad = false
        if (args >= 1) {
            val categoryExtra = intent.getStringExtra("categoryCode")

            // Skip reloading when the same award and category are requested again
            val shouldUpdate = awardIndex != args || categoryExtra == null || categoryCode != categoryExtra
            if (shouldUpdate) {
                awardIndex = args
                categoryCode = categoryExtra ?: ""

                awardListAdapter.setCategory(categoryCode)
                shouldLoad = true
            }
        }
        return shouldLoad
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupToolbar() {
        val customToolbarWrapper = binding.customToolbar
        customToolbarWrapper.setup()
    }

    /**
     * Writes the same extra keys that restoreFromIntent reads. A null category is left out, and
     * restoreFromIntent then reloads with an empty category.
     */
    class IntentFactory : AwardIntentFactory {
        override fun createIntent(context: Context, awardIndex: Int, categoryCode: String?): Intent {
            return Intent(context, AwardProductListActivity::class.java).apply {
                putExtra("awardIndex", awardIndex)
                if (categoryCode != null) {
                    putExtra("categoryCode", categoryCode)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        awardListAdapter = ProductDto()
        awardListAdapter.setListener(object : ProductDto.Listener {
            override fun onProductClick(entity: ProductCardEntity, position: Int) {
                val intent = createProductDetailIntent.newIntentForName(
                    this@AwardProductListActivity,
                    entity.id
                )
                // REORDER_TO_FRONT brings an already running detail activity forward instead of
                // stacking a new instance.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)

                val bundle = bundleOf(
                    "ui_name" to "award_product_item",
                    "promotion_id" to awardIndex,
                    "item_type" to "product",
                    "item_id" to entity.id
                )
                EventTracker.logTypedEvent(this@AwardProductListActivity, LogEvent.LogEventType.PRODUCT_CLICK, bundle)
            }

            override fun onAwardRuleClick(url: String) {
                // Opens the rule page for the given URL, titled with the award rule string
                // resource.
                val intent = createProductRankRuleIntent.newIntent(this@AwardProductListActivity, url
                    , getString(R.string.awardrule_title))
                startActivity(intent)

                val bundle = bundleOf(
                    "ui_name" to "award_description",
                    "item_id" to awardIndex,
                )
                EventTracker.logTypedEvent(
                    this@AwardProductListActivity,
                    LogEvent.LogEventType.UI_CLICK,
                    bundle
                )
            }

            // The adapter's filter request and the header's filter button both open the same
            // popup.
            override fun onFilterRequested() {
                openCategoryPopup()
            }
        })
        // Logs each impression with its position, the current award index and the current
        // category.
        awardListAdapter.setImpressionListener { position: Int, productId: Int? ->
            val bundle = bundleOf(
                "ui_name" to "award_product_item",
                "index" to position,
                "promotion_id" to awardIndex,
                "item_id" to productId,
                "category_code" to categoryCode.ifEmpty { null },
                "item_type" to "product"
            )
            EventTracker.logTypedEvent(
                this@AwardProductListActivity,
                LogEvent.LogEventType.PRODUCT_IMPRESSION,
                bundle
            )
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AwardProductListActivity)
            adapter = awardListAdapter
            // The divider is added only when the drawable resolves.
            ContextCompat.getDrawable(this@AwardProductListActivity, R.drawable.itemproductcommon_diver)?.let {
                val divider = DividerItemDecoration(
                    this@AwardProductListActivity,
                    DividerItemDecoration.VERTICAL
                )
                divider.setDrawable(it)
                addItemDecoration(divider)
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Recorded here to track whether the list is actively scrolling.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val headerLayout = binding.awardHeader.root
                    // The first attached child is the topmost visible row.
                    val child = recyclerView.getChildAt(0)
                    val firstItemPos = recyclerView.getChildAdapterPosition(child)
                    // The sticky header is shown only once the list has moved past its first item
                    if (firstItemPos < 1) {
                        headerLayout.visibility = View.GONE
                    } else {
                        headerLayout.visibility = View.VISIBLE
                    }
                }
            })
        }

        binding.awardHeader.filterButton.setOnClickListener(this::onFilterClick)
    }

    private fun onFilterClick(view: View) {
        openCategoryPopup()
    }

    private fun openCategoryPopup() {
        // The current category is preselected each time, so the popup reflects changes that came
        // from intents or restored state.
        categoryPopup.setSelectedCategory2(categoryCode)
        categoryPopup.showPopup()

        val bundle = bundleOf("ui_name" to "award_category_filter_btn")
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundle)
    }

    fun logProductListView() {
        // The event is logged with no event values. It fires on every create and on every new
        // intent.
        AppsFlyerLib.getInstance()
            .logEvent(this, "view_award_product_list", null)
    }
}
