/*
 * Shows the user's point summary in a list header and their point history in a ListView that loads
 * more entries as the user scrolls. The view model's pointSummary LiveData feeds the header
 * binding, and pointHistories feeds the shared points list that the adapter displays. The first
 * page is requested with offset 0. Later pages use the adapter's item count as the offset, gated
 * by the view model's isLoading and isEndReached flags. Header buttons open the shopping tab or
 * the point terms page, and the terms page opens only after a summary has arrived.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import binding.ActivityPointListBinding
import binding.ListHeaderPointBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dto2.PointSummary
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.adaptor.PointAdapter
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.UserPointViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.intent.ContextOnlyIntentFactoryN
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.R
import yb.ApiResult

@AndroidEntryPoint
class PointListActivity : Hilt_PointListActivity() {

    @Inject
    lateinit var createMainIntent: TabIntentFactory

    private val binding: ActivityPointListBinding by lazy {
        ActivityPointListBinding.inflate(layoutInflater)
    }

    override fun getActionBarToolbar() = binding.toolbar.toolbar

    private val viewModel: UserPointViewModel by viewModels()

    /**
     * Set by bindPointSummary. It stays uninitialized until the first summary arrives, which
     * onPointInfoClick checks before using it.
     */
    lateinit var pointSummery: PointSummary
    /**
     * Backing list shared by reference with PointAdapter. It is only ever appended to, so pages
     * build up in the order they are fetched.
     */
    private val points = ArrayList<Any>()
    private lateinit var pointAdapter: PointAdapter


    private fun bindPointSummary(header: ListHeaderPointBinding, summary: PointSummary) {
        pointSummery = summary
        header.summary = pointSummery
    }

    /**
     * A null page is ignored; otherwise its entries are added and the adapter is refreshed.
     */
    private fun appendPoints(items: List<Any>?) {
        items?.let {
            points.addAll(it)
            pointAdapter.notifyDataSetChanged()
        }
    }

    private fun bindHeaderClicks(header: ListHeaderPointBinding) {
        header.shoppingButton.setOnClickListener(::onShoppingClick)
        header.infoButton.setOnClickListener(::onPointInfoClick)
    }

    private fun onShoppingClick(view: View) {
        EventTracker.logTypedEvent(this@PointListActivity, LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "shopping_home_view",
                "ui_name" to "shopping_btn"))
        // Logs the click, then opens the main screen with the shopping tab selected.
        startActivity(createMainIntent.newIntentForTabs(this@PointListActivity, MainTab.SHOPPING))

    }

    private fun onPointInfoClick(view: View) {
        // Without a loaded summary there is no terms URL, so the tap is ignored.
        if (!::pointSummery.isInitialized) return

        val termsIntent = Intent(this@PointListActivity, ValraZoSimpleWebActivity::class.java)
        // If the web screen is already on top, it is reused rather than stacked again.
        termsIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        termsIntent.putExtra(
            "intent_key_url",
            pointSummery.termUrl
        )
        termsIntent.putExtra(
            "intent_key_title",
            getText(R.string.title_point_info)
        )
        startActivity(termsIntent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("point_list")
        setContentView(binding.root)

        binding.toolbar.apply {
            setupToolbar()
            setTitle(R.string.valrazo_point)
        }

        // The header is inflated with no parent and is not attached, because ListView adds it
        // itself as a header row.
        val root = DataBindingUtil.inflate<ListHeaderPointBinding>(
            layoutInflater,
            R.layout.layout_point_list_header,
            null,
            false
        )
        // Added before the adapter is set, which older ListView versions require for header views.
        binding.listView.addHeaderView(root.root)
        pointAdapter = PointAdapter(this, points)
        binding.listView.adapter = pointAdapter

        val spinner = LoadingSpinnerDialog.create(this@PointListActivity)
        // Loads the first page at offset 0. Each result dismisses the spinner, and an error result
        // also hides the keyboard.
        viewModel.fetchPoints(0).observe(
            this@PointListActivity
        ) {
            spinner.dismiss()
            if (it is ApiResult.Error) {
                KeyboardUtils.hideKeyboard(this@PointListActivity)
            }
        }

        viewModel.pointSummary.observe(
            this@PointListActivity
        ) {
            bindPointSummary(root, it)
        }

        viewModel.pointHistories.observe(
            this@PointListActivity
        ) {
            appendPoints(it)
        }

        bindHeaderClicks(root)

        // onScroll fires often, so the isLoading and isEndReached flags prevent duplicate
        // requests. totalItemsCount includes the header row, but pointAdapter.count does not. For
        // example, with 20 entries loaded the total is 21, so when the last visible position
        // reaches 21 the next page is requested at offset 20. The count > 0 check stops a list
        // holding only the header, which always appears scrolled to the end, from firing before
        // the first page arrives.
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(
                view: AbsListView, firstVisibleItem: Int,
                visibleItemCount: Int, totalItemsCount: Int
            ) {
                // 목록 끝에 닿으면 현재 개수를 기준으로 다음 포인트 내역을 불러온다
                if (firstVisibleItem + visibleItemCount >= totalItemsCount
                    && pointAdapter.count > 0
                    && !viewModel.isLoading
                    && !viewModel.isEndReached
                ) {
                    val progressDialog =
                        LoadingSpinnerDialog.create(this@PointListActivity)
                    // Each extra page gets its own spinner, which is dismissed when that request
                    // reports a result.
                    viewModel.fetchPoints(pointAdapter.count).observe(
                        this@PointListActivity
                    ) {
                        progressDialog.dismiss()
                    }
                }
            }
        })
    }

    class IntentFactory : ContextOnlyIntentFactoryN {
        override fun createIntent(context: Context): Intent {
            return Intent(context, PointListActivity::class.java)
        }
    }
}
