/*
 * Hosts a three-tab pager of ingredient detail screens (safety, purpose group, skin type) for one
 * product, with the tab chosen from the summary item that opened it. readIntentExtras fills the
 * product fields, and the pager adapter reads those fields when it builds each page's fragment.
 * loadIngredients opens the matching tab and hands the ingredient list to the view model. Tab
 * selections set the screen_type extra. Click events are logged only for tabs the user picks, not
 * for tabs opened by code.
 */
package kr.co.dralero.valrazo.ingredient.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityIngredientDetailBinding
import app.intent.HomeIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.IngredientViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.IntentExtras
import kr.co.dralero.valrazo.presentation.util.TabStyler
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class IngredientDetailActivity : Hilt_IngredientDetailActivity() {
    /**
     * Served from the lazy binding, so the toolbar is there whenever the base class first asks for
     * it.
     */
    override fun getActionBarToolbar(): Toolbar = binding.toolbarWrapper.toolbar
    private val viewModel: IngredientViewModel by viewModels()
    override fun getScreenName(): String = "product_ingredient_list"

    /**
     * Defaults to 0 when the intent has no productId extra.
     */
    private var productId: Int = 0
    private var productBrand: String? = null
    private var productName: String? = null
    private var productImageUrl: String = ""
    private var ingredients: List<Ingredient>? = null
    private var clickedViewName: String? = null
    private var purposeDefaultOrder: List<Ingredient.LegacyPurpose> = emptyList()

    // Suppresses tab click logging while the tab is changed programmatically.
    private var ignoreTabSelection: Boolean = true

    /**
     * Inflated on first access; onCreate forces this through setContentView before anything else
     * uses the views.
     */
    private val binding: ActivityIngredientDetailBinding by lazy {
        ActivityIngredientDetailBinding.inflate(layoutInflater)
    }

    /**
     * Reads the product fields at the moment each page's fragment is built. The page count follows
     * tabTitleResIds (3), so only positions 0 to 2 reach createFragment.
     */
    private val pagerAdapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
        override fun getItemCount(): Int {
            return tabTitleResIds.size
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                POSITION_SAFETY -> IngredientDetailSafetyFragment.newInstance(
                    productId = productId,
                    productBrand = productBrand,
                    productName = productName,
                    productImageUrl = productImageUrl
                )
                POSITION_PURPOSE_GROUP -> IngredientDetailPurposeGroupFragment.newInstance(
                    productId = productId,
                    productBrand = productBrand,
                    productName = productName,
                    productImageUrl = productImageUrl
                )
                POSITION_SKINTYPE -> IngredientDetailSkinTypeFragment.newInstance(
                    productId = productId,
                    brandFullName = productBrand,
                    productName = productName,
                    productImageUrl = productImageUrl
                )
                else -> error("Not supported position : $position")
            }
        }
    }

    @Inject
    internal lateinit var createFaqIntent: HomeIntentFactory

    /**
     * setupTabs runs before readIntentExtras; this works because the pager builds pages only at
     * layout, after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setupTabs()

        readIntentExtras(intent)

        // Skipped on recreation, so the restored pager page is kept and the view model is not
        // loaded again.
        if (savedInstanceState == null) {
            loadIngredients()
        }
    }

    /**
     * Reloads with the new extras and jumps to the tab that the new clickedViewName picks.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        readIntentExtras(intent)
        loadIngredients()
    }

    private fun setupToolbar() = with(binding.toolbarWrapper) {
        setup()
        title = "성분"
        // Logs the help-button click first, then opens the screen built by the injected factory.
        setButtonClickListener(CustomToolbarWrapper.ButtonType.FAQ) {
            EventTracker.logTypedEvent(
                context = this@IngredientDetailActivity,
                event = LogEvent.LogEventType.UI_CLICK,
                logData = bundleOf("event_name_hint" to "actionbar_help_btn")
            )

            startActivity(createFaqIntent.createIntent(this@IngredientDetailActivity))
        }
    }

    private fun setupTabs() = with(binding) {
        val tabLayout = binding.tabLayout
        TabStyler.styleTabLayout(tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored, so it sets no extra and logs nothing.
                tab ?: return
                showTabScreen(tab.position)
                // The mediator also calls this when the page changes through setCurrentItem, so
                // this flag separates user taps from moves made by code.
                if (ignoreTabSelection.not()) {
                    sendTabClickLog(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        viewPager.adapter = pagerAdapter
        // Tab titles come from tabTitleResIds by position, so the tab order matches the adapter's
        // positions.
        TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            tab.text = getString(tabTitleResIds[position])
        }.attach()
    }

    private fun showTabScreen(position: Int) {
        // Any position outside 0 to 2 stores a null screen_type.
        setExtras(bundleOf(
            "screen_type" to when (position) {
                POSITION_SAFETY -> "safety"
                POSITION_PURPOSE_GROUP -> "purpose_group"
                POSITION_SKINTYPE -> "skintype"
                else -> null
            }
        ))
    }

    private fun sendTabClickLog(position: Int) {
        val uiName = when (position) {
            POSITION_SAFETY -> "safety_tab"
            POSITION_PURPOSE_GROUP -> "purpose_group_tab"
            POSITION_SKINTYPE -> "skintype_tab"
            else -> null
        } ?: return

        EventTracker.logTypedEvent(
            context = this@IngredientDetailActivity,
            event = LogEvent.LogEventType.UI_CLICK,
            logData = bundleOf(
                "ui_name" to uiName
            )
        )
    }

    private fun readIntentExtras(intent: Intent) {
        productId = intent.getIntExtra("productId", 0)
        productBrand = intent.getStringExtra("productBrand")
        productName = intent.getStringExtra("productName")
        productImageUrl = intent.getStringExtra("productImageUrl") ?: ""
        // Unlike the other fields, the list and the purpose order come from IntentExtras by key,
        // not from the intent. A missing value or one of another type becomes null here.
        ingredients = IntentExtras.getExtra("ingredients") as? List<Ingredient>
        clickedViewName = intent.getStringExtra("clickedViewName")
        // Falls back to an empty list, so the view model always gets a non-null order.
        purposeDefaultOrder = (IntentExtras.getExtra("purposeDefaultOrder") as? List<Ingredient.LegacyPurpose>) ?: emptyList()
    }

    private fun loadIngredients() {
        // Both values are needed. Without either one, only a dialog is shown, and the pager and
        // view model stay as they were.
        if (clickedViewName == null || ingredients == null) {
            AlertDialog.Builder(this@IngredientDetailActivity)
                .setMessage("성분 정보를 가져올 수 없어 페이지를 종료합니다.")
                .show()

            return
        }

        ignoreTabSelection = true
        // With smoothScroll false, the tab is selected synchronously, so the flag is still true
        // while onTabSelected runs. For example, "summary_skintype" gives position 2, which sets
        // screen_type to "skintype" and logs no click.
        binding.viewPager.setCurrentItem(getTabPositionForSummary(clickedViewName), false)
        ignoreTabSelection = false

        // checkNotNull is needed because a mutable property can't be smart-cast after the null
        // check above.
        viewModel.loadIngredients(ingredients = checkNotNull(ingredients), purposeDefaultOrder)
    }

    /**
     * Null or any other value falls back to the safety tab.
     */
    private fun getTabPositionForSummary(clickedSlot: String?): Int = when (clickedSlot) {
        "summary_safe" -> POSITION_SAFETY
        "summary_purpose_group" -> POSITION_PURPOSE_GROUP
        "summary_skintype" -> POSITION_SKINTYPE
        else -> POSITION_SAFETY
    }

    companion object {
        /**
         * These positions must match the order of tabTitleResIds and the branches in
         * createFragment.
         */
        private const val POSITION_SAFETY = 0
        private const val POSITION_PURPOSE_GROUP = 1
        private const val POSITION_SKINTYPE = 2

        private val tabTitleResIds = arrayOf(
            R.string.ingredientdetailtab_safety,
            R.string.ingredientdetailtab_purposegroup,
            R.string.ingredientdetailtab_skintype
        )
    }
}
