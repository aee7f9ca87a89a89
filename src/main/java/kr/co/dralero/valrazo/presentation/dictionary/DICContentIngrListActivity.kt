/*
 * Shows the ingredients of one dictionary category in a list and lets the user open an
 * ingredient's detail popup to file it into favorite folders. onCreate reads the content and group
 * tags from the intent, loads that category's ingredients behind a spinner and fills the list.
 * Tapping a row records view history, logs an event and loads the ingredient into the popup. The
 * popup's folder callbacks call FavoriteViewModel, and its loading LiveData and three flows,
 * observed before the load starts, dismiss the popup and then update favorites or show an error
 * dialog.
 */
package kr.co.dralero.valrazo.presentation.dictionary

import android.os.Bundle
import android.widget.ListAdapter
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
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
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import rx.RxConverter
import app.binding.ActivityDicContentIngrListBinding
import state.ErrorState
import state.FolderActionResult
import folder.FolderItem
import kr.co.dralero.valrazo.R
import repository.IngredientRepository

class DICContentIngrListActivity : DictionaryIngrListBaseActivity() {

    lateinit var getUserTokenUseCase: GetUserTokenUseCase

    /**
     * Read when folderPopup is first created, so it must be assigned before the first row tap or
     * onStop; an unassigned lateinit throws on access.
     */
    lateinit var userRepository: UserRepositoryImpl

    /**
     * Used by the category load in onCreate and by the popup, so it must be assigned before
     * onCreate reaches the load.
     */
    lateinit var ingredientRepository: IngredientRepository

    private var screenTag = "ingredient_dictionary_ingredient_list"
    override fun getActionBarToolbar(): Toolbar = binding.customToolbar.toolbar

    override fun getScreenName(): String = screenTag

    /**
     * Inflated on first access, whether that comes from setContentView in onCreate or from
     * getActionBarToolbar, so both see the same view tree.
     */
    val binding: ActivityDicContentIngrListBinding by lazy {
        ActivityDicContentIngrListBinding.inflate(layoutInflater)
    }

    /**
     * Holds a spinner only while favoriteViewModel reports loading, and is null otherwise.
     */
    private var progressDialog : LoadingSpinnerDialog? = null

    /**
     * Built lazily on first use, so the repositories are read at that moment rather than at
     * construction. The callbacks only forward to the view model; the outcomes come back through
     * the collectors in observeFlows.
     */
    private val folderPopup: IngredientDetailPopup by lazy {
        IngredientDetailPopup(
            activity = this,
            ingredientRepository,
            userRepository,
            onAddFolder = { folderName -> onAddIngredientFolder(folderName) },
            onAddIngredientToFolder = { folderId, ingredientId -> onAddIngredientToFolder(folderId, ingredientId) },
            onDeleteIngredient = { ingredientId -> onDeleteIngredient(ingredientId) },
        )
    }

    private val ingredientViewModel: PostIngredientHistoryViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    private fun observeLoading() {
        favoriteViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                // 로딩 중 ProgressBar 표시
                progressDialog?.dismiss()
                progressDialog = LoadingSpinnerDialog.create(this)
            } else {
                // 로딩 종료 시 ProgressBar 숨김
                progressDialog?.dismiss()
                progressDialog = null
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

    private fun showFolderExistsMessage() {
        ToastUtils.showToast(this, R.string.folder_already_exist)
    }

    private fun showRequestErrorDialog() {
        DialogBuilder(this)
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    /**
     * Wraps the id and name of a newly created folder in a FolderItem with zero models and the
     * favorite-folder icon, so the popup can list it.
     */
    private fun showAddFolderPopup(id: Int, folderName: String) {
        val folder = FolderItem(
            folderId = id,
            folderName = folderName,
            countOfModels = 0,
            icon = R.drawable.folder_icon_favorite_product_folder
        )
        folderPopup.submitFolder(folder)
    }

    private fun observeFlows() {
        // Each collector runs in lifecycleScope, so it keeps collecting while the activity is
        // stopped and ends only when the activity is destroyed.
        lifecycleScope.launch {
            favoriteViewModel.events.collect {event ->
                when (event) {
                    // The Idle event shows the folder-exists toast, an Error shows the retry
                    // dialog, and a Message adds the created folder to the popup; any other event
                    // is ignored.
                    FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle -> showFolderExistsMessage()
                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError -> showRequestErrorDialog()
                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage -> showAddFolderPopup(event.folderId, event.folderName)
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            favoriteViewModel.folderActions.collect { result ->
                if (result == FolderActionResult.PopupStateReady) {
                    folderPopup.dismissFolderPopup()
                    folderPopup.addToFavorites()
                } else {
                    folderPopup.dismissFolderPopup()
                    showRequestErrorDialog()
                }
            }
        }

        lifecycleScope.launch {
            // remove favorites
            favoriteViewModel.popupStates.collect { state ->
                if (state == ErrorState.PopupEventClosed) {
                    folderPopup.dismissFolderPopup()
                    folderPopup.removeFromFavorites()
                } else {
                    folderPopup.dismissFolderPopup()
                    showRequestErrorDialog()
                }
            }
        }
    }

    fun dismissFolderPopup() {
        // Reading folderPopup here creates it if no row was tapped yet, which reads both
        // repositories.
        if (folderPopup.isShowing) folderPopup.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeLoading()
        observeFlows()

        val contentTypeTag = intent.getStringExtra("contentTypeTag")
        val selectedGroupTag = intent.getStringExtra("selectedGroupTag")

        // If either tag is missing, no toolbar setup, list load or click handler happens and the
        // screen stays empty.
        if (contentTypeTag != null && selectedGroupTag != null) {
            // For example, contentTypeTag "twenty" with group tag "x" gives screen_type
            // "twenty_x".
            setExtras(bundleOf("screen_type" to "${contentTypeTag}_${selectedGroupTag}"))
            binding.customToolbar.apply {
                setupToolbar()
                setTitle(intent.getStringExtra("activityTitle"))
            }

            // Dismissed in doFinally, so the spinner closes whether the load succeeds or fails.
            val progress = LoadingSpinnerDialog.create(this)
            val ingredientObs = RxConverter.convert(ingredientRepository.getIngredientsByCategory(selectedGroupTag))

            // On success the list gets an adapter over a mutable copy of the result and RESULT_OK
            // is set; on failure only a dialog is shown and the result is left unset.
            ApiCallHelper.subscribeResult(ingredientObs.doFinally { progress.dismiss() },
                onSuccess = {
                    val isToneUpTab = contentTypeTag == "twenty"
                    val adapter = IngredientListAdapter(it.toMutableList())
                    binding.ingredientList.setAdapter(adapter)
                    setResult(RESULT_OK)
                },
                onError = {
                    DialogBuilder(this)
                        .setMessage(R.string.data_receive_fail)
                        .show()
                }
            )

            // A row is handled only if the adapter is a ListAdapter and the item is an Ingredient;
            // otherwise the tap is ignored. Each tap posts history and logs INGREDIENT_VIEW before
            // the popup loads.
            binding.ingredientList.setOnItemClickListener { parent, view, position, id ->
                val adapter = parent.adapter as? ListAdapter

                adapter?.let {
                    val item = adapter.getItem(position)
                    item?.let { data ->
                        val ingredient = data as? Ingredient
                        ingredient?.let { ingredientData ->

                            ingredientViewModel.postHistory(ingredientData.id)

                            EventTracker.logTypedEvent(
                                context = this,
                                event = LogEvent.LogEventType.INGREDIENT_VIEW,
                                logData = bundleOf("item_id" to ingredientData.id)
                            )

                            folderPopup.loadIngredient(ingredientId = ingredientData.id)
                        }
                    }
                }
            }
        }

    }

    override fun onStop() {
        // Closing the popup before super.onStop keeps its window from staying attached while the
        // activity is in the background.
        dismissFolderPopup()
        super.onStop()
    }

    companion object
}
