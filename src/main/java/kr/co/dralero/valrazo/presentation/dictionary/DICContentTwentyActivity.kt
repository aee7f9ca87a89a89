/*
 * Displays the "twenty" ingredient category: onCreate fetches that category from the repository,
 * fills the list view, and sends taps either to DICContentIngrListActivity or to an ingredient
 * detail popup. The popup's folder callbacks go to FavoriteViewModel, and three coroutines collect
 * its events, folder actions and popup states back into the popup or an error dialog. Two spinners
 * exist: a local one for the initial fetch and a field driven by the view model's loading
 * LiveData.
 */
package kr.co.dralero.valrazo.presentation.dictionary

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import binding.ActivityDictionaryTwentyBinding
import dagger.hilt.android.AndroidEntryPoint
import state.ErrorState
import state.FolderActionResult
import folder.FolderItem
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.PostIngredientHistoryViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import repository.IngredientRepository
import rx.RxConverter

@AndroidEntryPoint
class DICContentTwentyActivity : DictionaryTwentyBaseActivity() {

    @Inject
    lateinit var userRepository: UserRepositoryImpl
    @Inject
    lateinit var ingredientRepository: IngredientRepository
    @Inject
    lateinit var getUserTokenUseCase: GetUserTokenUseCase
    /**
     * Driven only by favoriteViewModel.loading; null whenever the view model reports no loading,
     * and independent of the local spinner created in onCreate.
     */
    private var loadingSpinner: LoadingSpinnerDialog? = null

    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate, when
     * layoutInflater is usable.
     */
    private val binding by lazy { ActivityDictionaryTwentyBinding.inflate(layoutInflater) }
    private val ingredientViewModel: PostIngredientHistoryViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    override fun getScreenName(): String = "ingredient_dictionary_twenty"

    override fun getActionBarToolbar(): Toolbar = binding!!.toolbar.toolbar

    private var dummyIngredientFolders = emptyList<Ingredient>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding!!.root)

        // Both are registered once per creation and are bound to this activity's lifecycle, so
        // LiveData observation and the lifecycleScope coroutines end when it is destroyed.
        observeLoading()
        collectViewModelFlows()

        // Content Toolbar:
        val contentToolbarWrapper: CustomToolbarWrapper = binding!!.toolbar
        contentToolbarWrapper.setup()

        // Custom Actionbar title:
        contentToolbarWrapper.setTitle(R.string.twenty)

        // Title:
        binding!!.titleText.text = Html.fromHtml(getString(R.string.twenty_title))

        // This local val shadows the loadingSpinner field; doFinally dismisses it after either the
        // success or the error callback below.
        val loadingSpinner = LoadingSpinnerDialog.create(this)
        ApiCallHelper.subscribe(
            RxConverter.applySchedulers(ingredientRepository.getIngredientsByCategory("twenty"))
                .doFinally { loadingSpinner.dismiss() },
            {
                // The adapter gets a mutable copy of the fetched list.
                binding!!.listView.setAdapter(IngredientListAdapter(it.toMutableList()))
                // RESULT_OK is set only once the list has loaded.
                setResult(RESULT_OK)
            },
            {
                // On failure the keyboard is hidden before the error dialog is shown.
                KeyboardUtils.hideKeyboard(this)
                showNetworkError()
            }
        )

        // Set the list view:
        // Group entries open the group's ingredient list, single ingredients open the detail popup.
        binding!!.listView.setOnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
            (adapterView.adapter as? ListAdapter)?.getItem(i)?.let { it ->
                (it as? Ingredient)?.apply {
                    // Logged before routing, so taps on group entries and on single ingredients
                    // are both tracked with the item id.
                    EventTracker.logTypedEvent(
                        this@DICContentTwentyActivity,
                        LogEvent.LogEventType.INGREDIENT_VIEW,
                        bundleOf("item_id" to id)
                    )
                    // A non-null groupType picks the group route, and its value is passed on as
                    // selectedGroupTag.
                    groupType?.let {
                        val intent = Intent(this@DICContentTwentyActivity, DICContentIngrListActivity::class.java)
                        // contentTypeTag repeats the category string used for the fetch; the title
                        // shown on the next screen comes from getKoreanNamesText.
                        intent.putExtra("contentTypeTag", "twenty")
                        intent.putExtra("activityTitle", getKoreanNamesText())
                        intent.putExtra("selectedGroupTag", it)
                        startActivity(intent)
                    } ?: run {
                        // The history post is fired before the popup loads; reading popup here
                        // builds it on the first single-ingredient tap.
                        ingredientViewModel.postHistory(id)
                        popup.loadIngredient(id)
                    }
                }

            }
        }
    }

    /**
     * The three callbacks only forward to favoriteViewModel; their outcomes come back through
     * collectViewModelFlows, which then updates this same popup instance.
     */
    private val popup by lazy {
        IngredientDetailPopup(
            this,
            ingredientRepository,
            userRepository,
            ::onAddIngredientFolder,
            ::onAddIngredientToFolder,
            ::onDeleteIngredient
        )
    }

    /**
     * Closes the popup before the activity stops; reading popup here also creates it if no item
     * was ever tapped.
     */
    override fun onStop() {
        dismissPopup()
        super.onStop()
    }

    private fun dismissPopup() {
        if (popup.isShowing) {
            popup.dismiss()
        }
    }

    private fun observeLoading() {
        // A true value dismisses any existing spinner before creating a new one, so at most one is
        // held; false dismisses and clears it.
        favoriteViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                loadingSpinner?.dismiss()
                loadingSpinner = LoadingSpinnerDialog.create(this)
            } else {
                loadingSpinner?.dismiss()
                loadingSpinner = null
            }
        }
    }

    private fun onAddIngredientFolder(folderName: String) {
        favoriteViewModel.createFolder(folderName)
    }

    private fun onAddIngredientToFolder(folderId: Int, ingredientId: Int) {
        favoriteViewModel.addToFolder(folderId, ingredientId)
    }

    private fun onDeleteIngredient(ingredientId: Int) {
        favoriteViewModel.deleteIngredient(ingredientId)
    }

    private fun collectViewModelFlows() {
        lifecycleScope.launch {
            // The idle event shows the folder-already-exists toast, the message event inserts the
            // newly created folder into the popup, and every other event is ignored.
            favoriteViewModel.events.collect { event ->
                when (event) {
                    FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle -> {
                        ToastUtils.showToast(this@DICContentTwentyActivity, R.string.folder_already_exist)
                    }
                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError -> {
                        showNetworkError()
                    }

                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage -> {
                        val folderName = event.folderName
                        val folderId = event.folderId
                        addFavoriteFolderToPopup(folderId, folderName)
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // PopupStateReady closes the folder picker and marks the ingredient as a favorite; any
            // other result closes the picker and shows the error dialog.
            favoriteViewModel.folderActions.collect { result ->
                when (result) {
                    FolderActionResult.PopupStateReady -> {
                        popup.dismissFolderPopup()
                        popup.addToFavorites()
                    }
                    else -> {
                        popup.dismissFolderPopup()
                        showNetworkError()
                    }
                }
            }
        }

        lifecycleScope.launch {
            // PopupEventClosed closes the folder picker and removes the favorite mark; any other
            // state shows the error dialog after closing the picker.
            favoriteViewModel.popupStates.collect { errorState ->
                when (errorState) {
                    ErrorState.PopupEventClosed -> {
                        popup.dismissFolderPopup()
                        popup.removeFromFavorites()
                    }
                    else -> {
                        popup.dismissFolderPopup()
                        showNetworkError()
                    }
                }
            }
        }

    }

    private fun showNetworkError() {
        DialogBuilder(this).setMessage(R.string.network_request_error_try_again).show()
    }

    /**
     * Builds the item from the event's folder id and name with a fixed favorite-folder icon, then
     * hands it to the popup's folder list.
     */
    private fun addFavoriteFolderToPopup(folderId: Int, folderName: String) {
        val folderItem = FolderItem(
            folderId,
            folderName,
            0,
            R.drawable.folder_icon_favorite_product_folder
        )
        popup.submitFolder(folderItem)
    }
}
