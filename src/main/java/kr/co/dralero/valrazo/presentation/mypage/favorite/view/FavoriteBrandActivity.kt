/*
 * Shows the signed-in user's favorite brands as a paged list, with an edit mode for deleting all
 * of them or a selection. onCreate feeds the view model's paging LiveData into
 * FavoriteBrandAdapter and drives an empty view from the adapter's load states. onResume clears
 * the adapter and asks the view model to refresh, with a loading spinner that stays up until
 * paging data or a failure arrives. Edit mode swaps the toolbar button label, hides the search
 * button, shows the delete bar and tells the adapter. Deletions pass through a confirm dialog,
 * then the view model, then an adapter refresh.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import kr.co.dralero.valrazo.R
import databinding.ActivityFavoriteBrandBinding
import brand.BrandEntity
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteBrandViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.search.BrandSearchActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.showLoginRequired
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.intent.IdIntentFactoryM
import app.intent.SearchOptionStore

class FavoriteBrandActivity : FavoriteBrandBaseActivity(), View.OnClickListener {
    private val binding by lazy { ActivityFavoriteBrandBinding.inflate(layoutInflater) }
    /**
     * Returned by getScreenName; it is never reassigned in this class.
     */
    private var screenName = "brand_favorites"
    /**
     * Mirrors the adapter's edit state; change it only through toggleEditMode so the toolbar,
     * delete bar and adapter stay in step.
     */
    private var editMode = false
    private val viewModel: FavoriteBrandViewModel by viewModels()

    private val adapter by lazy {
        FavoriteBrandAdapter(this::openBrandDetail)
    }

    private var loadingSpinner: LoadingSpinnerDialog? = null
    /**
     * Set only by onNewIntent, and 0 when the extra is absent.
     */
    private var selectionRequest = 0

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun getScreenName(): String {
        return screenName
    }

    /**
     * While editing, back only leaves edit mode and keeps the screen open.
     */
    override fun onBackPressed() {
        if (editMode) {
            toggleEditMode()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view) {
            binding.searchButton -> {
                startActivity(Intent(this, BrandSearchActivity::class.java))
                EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf(
                    "event_name_hint" to "brand_search_begin",
                    "ui_name" to "search_btn"
                ))
            }
            // The delete buttons act only while the delete bar is visible, which toggleEditMode
            // ties to edit mode.
            binding.deleteLayout.deleteAllButton -> if (binding.deleteLayout.root.visibility == View.VISIBLE) {
                createConfirmDialog("전체 브랜드를 삭제할까요?", "deleteAll").show()
            }
            binding.deleteLayout.deleteSelectedButton -> if (binding.deleteLayout.root.visibility == View.VISIBLE) {
                createConfirmDialog("선택한 브랜드를 삭제할까요?", "deleteSelection").show()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        // The extraFromSearch flag set by IntentFactory picks which of the two titles is shown.
        binding.toolbarWrapper.title =
            if (intent.getBooleanExtra("extraFromSearch", false)) "즐겨찾는 브랜드 제품검색" else "즐겨찾는 브랜드"
        binding.toolbarWrapper.setNavigationButton()
        val toolbarWrapper: CustomToolbarWrapper = binding.toolbarWrapper
        toolbarWrapper.setRightTextButton("편집",
            Color.parseColor("#5e6666"), onClickListener = getEditClickListener()
        )
        // Without a user the rest of setup is skipped, so loadingSpinner stays null and the later
        // safe calls on it do nothing.
        if (viewModel.currentUser() == null) {
            KeyboardUtils.showLoginRequired(this)
            return
        }
        loadingSpinner = LoadingSpinnerDialog.create(this)
        // Each new PagingData dismisses the spinner that refreshFavorites showed.
        viewModel.favoriteBrands().observe(this) { pagingData ->
            loadingSpinner?.dismiss()
            adapter.submitData(
                lifecycle,
                pagingData
            )
        }
        viewModel.loadFailed().observe(this) { failed: Boolean ->
            loadingSpinner?.dismiss()
            if (failed) {
                KeyboardUtils.showErrorToast(this)
            }
        }
        // Hidden while refresh is loading or has failed, and also while more pages can still be
        // appended.
        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collect { loadStates ->
                // The empty view is shown only when loading has finished without any item
                if (loadStates.refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached) {
                    binding.emptyLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                } else {
                    binding.emptyLayout.visibility = View.GONE
                }
            }
        }
        // The screen always starts outside edit mode with the delete bar hidden.
        editMode = false
        binding.searchButton.setOnClickListener(this)
        binding.deleteLayout.root.visibility = View.GONE
        binding.deleteLayout.deleteAllButton.setOnClickListener(this)
        binding.deleteLayout.deleteSelectedButton.setOnClickListener(this)
        binding.recyclerView.apply {
            var dividerItemDecoration =
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )

            val drawable = ContextCompat.getDrawable(context, R.drawable.line_coolgray2_1dp)
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
            }

            adapter = this@FavoriteBrandActivity.adapter

            addItemDecoration(dividerItemDecoration)
        }

        binding.headerText.text = HtmlCompat.fromHtml(
            getString(
                R.string.search_favorite_brand
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Runs when an intent is delivered to an already running instance; the value is stored before
     * the superclass handles the intent.
     */
    override fun onNewIntent(intent: Intent) {
        selectionRequest = intent.getIntExtra("selectionRequest", 0)
        super.onNewIntent(intent)
    }

    /**
     * Leaving edit mode here means the screen comes back in normal mode after the reload in
     * onResume.
     */
    override fun onPause() {
        if (editMode) {
            toggleEditMode()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list is reloaded each time the screen
        // returns to the front.
        refreshFavorites()
    }

    /**
     * The which argument is -1 for DialogInterface.BUTTON_POSITIVE and -2 for BUTTON_NEGATIVE, and
     * deleteTag picks the delete method. For example, tapping the positive button of a "deleteAll"
     * dialog calls deleteAllFavorites, while the negative button cancels the dialog.
     */
    private fun createConfirmDialog(message: String, deleteTag: String): AlertDialog {
        val alertDialog = AlertDialog.Builder(this).setMessage(message).setCancelable(true)
            .setPositiveButton("예") { dialogInterface: DialogInterface, i: Int ->
                if (-1 == i) {
                    if ("deleteAll" == deleteTag) {
                        deleteAllFavorites()
                    } else if ("deleteSelection" == deleteTag) {
                        deleteSelectedFavorites()
                    }
                } else if (-2 == i) {
                    dialogInterface.cancel()
                }
            }
            .setNegativeButton("아니요") { dialogInterface: DialogInterface, i: Int ->
                if (-1 == i) {
                    if ("deleteAll" == deleteTag) {
                        deleteAllFavorites()
                    } else if ("deleteSelection" == deleteTag) {
                        deleteSelectedFavorites()
                    }
                } else if (-2 == i) {
                    dialogInterface.cancel()
                }
            }
            .create()
        return alertDialog
    }

    /**
     * A successful true result leaves edit mode. A false result or an exception shows an error
     * toast. In every case the adapter then refreshes to match the server state.
     */
    private fun deleteAllFavorites() {
        viewModel.deleteAll().observe(
            this
        ) { result: Result<Boolean> ->
            if (result.isSuccess) {
                if (result.getOrDefault(java.lang.Boolean.FALSE)) {
                    if (editMode) {
                        toggleEditMode()
                    }
                } else {
                    KeyboardUtils.showErrorToast(this)
                }
            }
            if (result.exceptionOrNull() != null) {
                KeyboardUtils.showErrorToast(this)
            }
            adapter.refresh()
        }
    }

    private fun deleteSelectedFavorites() {
        // Nothing is sent when no brand is selected; a toast asks the user to pick one instead.
        if (adapter.selectedItems().isEmpty()) {
            ToastUtils.showToast(this, "삭제할 브랜드를 선택해주세요")
            return
        }
        // Only the brand ids are passed to the view model, in the adapter's selection order.
        val arrayList = ArrayList<Int>()
        for (brandEntity in adapter.selectedItems()) {
            arrayList.add(brandEntity.id)
        }
        viewModel.deleteBrands(arrayList).observe(
            this
        ) { result: Result<Boolean> ->
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first.
                if (result.getOrThrow()) {
                    if (editMode) {
                        toggleEditMode()
                    }
                } else {
                    KeyboardUtils.showErrorToast(this)
                }
            }
            if (result.exceptionOrNull() != null) {
                KeyboardUtils.showErrorToast(this)
            }
            adapter.refresh()
        }
    }

    private fun getEditClickListener(): View.OnClickListener {
        return View.OnClickListener { view: View? -> toggleEditMode() }
    }

    /**
     * Called by the adapter when a row is tapped. It opens the brand screen through the injected
     * factory and logs a BRAND_VIEW event with the same id.
     */
    fun openBrandDetail(brand: BrandEntity) {
        startActivity(createBrandIntent.createIntent(this, brand.id))
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.BRAND_VIEW, bundleOf(
            "item_id" to brand.id
        ))
    }

    /**
     * Clearing the adapter first keeps the old rows from showing while the spinner is up.
     */
    private fun refreshFavorites() {
        adapter.clear()
        loadingSpinner?.show()
        viewModel.refresh()
    }

    /**
     * Leaving edit mode is always allowed, even when the list is empty, because the check only
     * blocks entering it.
     */
    private fun toggleEditMode() {
        // Edit mode can't be entered while the list is empty
        if (adapter.itemCount == 0 && !editMode) {
            return
        }
        editMode = !editMode
        if (editMode) {
            val toolbarWrapper: CustomToolbarWrapper = binding.toolbarWrapper
            toolbarWrapper.setRightTextButton("완료",
                Color.parseColor("#5e6666"), onClickListener = getEditClickListener()
            )
            binding.searchButton.visibility = View.GONE
            binding.deleteLayout.root.visibility = View.VISIBLE
        } else {
            val toolbarWrapper2: CustomToolbarWrapper = binding.toolbarWrapper
            toolbarWrapper2.setRightTextButton(
                "편집",
                Color.parseColor("#5e6666"),
                onClickListener = getEditClickListener()
            )
            binding.searchButton.visibility = View.VISIBLE
            binding.deleteLayout.root.visibility = View.GONE
        }
        // Tells the adapter last, after the toolbar and delete bar have been updated.
        adapter.setEditMode(editMode)
    }

    /**
     * Builds the launch intent, with fromSearch stored as extraFromSearch for the title choice in
     * onCreate.
     */
    class IntentFactory : SearchOptionStore {
        override fun createIntent(context: Context, fromSearch: Boolean): Intent {
            val intent = Intent(context, FavoriteBrandActivity::class.java)
            intent.putExtra("extraFromSearch", fromSearch)
            return intent
        }
    }

    companion object

    @Inject
    lateinit var createBrandIntent: IdIntentFactoryM

}
