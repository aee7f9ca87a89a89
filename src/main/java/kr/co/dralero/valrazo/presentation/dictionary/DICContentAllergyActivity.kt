/*
 * Shows the ingredients tagged "allergy" in a list and opens an ingredient detail popup when a row
 * is tapped. onCreate sets up the toolbar and the HTML title and header text, starts the
 * observers, and then fetches the list, installing the adapter on success. The popup's folder
 * callbacks are forwarded to FavoriteViewModel. That view model's event flows are collected in
 * lifecycleScope and routed back into the popup, as new folders, favorite toggles or closing the
 * folder picker, or into error dialogs. Its loading LiveData drives a separate spinner.
 */
package kr.co.dralero.valrazo.presentation.dictionary

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import binding.ProductDto
import folder.FolderItem
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.PostIngredientHistoryViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import repository.IngredientRepository
import kr.co.dralero.valrazo.R
import state.ErrorState
import state.FolderActionResult

class DICContentAllergyActivity : DictionaryAllergyBaseActivity() {
    /**
     * Returned by getScreenName, which the base activity can use to identify this screen.
     */
    private val screenName = "ingredient_dictionary_allergy"

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    lateinit var getUserTokenUseCase: GetUserTokenUseCase

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    /**
     * Built lazily on first use. The three method references route the popup's create-folder,
     * add-to-folder and delete requests to FavoriteViewModel, whose results come back through
     * observeViewModel.
     */
    private val ingredientDetailPopup: IngredientDetailPopup by lazy {
        IngredientDetailPopup(
            this,
            ingredientRepository,
            userRepository,
            ::onAddIngredientFolder,   // ✅ Method reference
            ::onAddIngredientToFolder, // ✅ Method reference
            ::onDeleteIngredient
        )
    }
    private val postIngredientHistoryViewModel: PostIngredientHistoryViewModel by viewModels()


    private val binding: ProductDto by lazy {
        ProductDto.inflate(layoutInflater)
    }
    /**
     * Holds only the spinner driven by favoriteViewModel.loading. The spinner for the initial
     * fetch is a separate local in onCreate.
     */
    private var loadingSpinner: LoadingSpinnerDialog? = null

    private val favoriteViewModel: FavoriteViewModel by viewModels()

    private fun observeLoading() {
        favoriteViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                // Dismissing any current spinner before creating a new one keeps two true
                // emissions in a row from stacking dialogs.
                loadingSpinner?.dismiss()
                loadingSpinner = LoadingSpinnerDialog.create(this)
            } else {
                loadingSpinner?.dismiss()
                // Cleared so a later false emission or a new true emission does not act on an
                // already dismissed dialog.
                loadingSpinner = null
            }
        }
    }


    private fun onAddIngredientFolder(name: String) {
        favoriteViewModel.createFolder(name)
    }

    private fun onAddIngredientToFolder(folderId: Int, ingredientId: Int) {
        favoriteViewModel.addToFolder(folderId, ingredientId)
    }

    private fun onDeleteIngredient(ingredientId: Int) {
        favoriteViewModel.deleteIngredient(ingredientId)
    }

    private fun showFolderAlreadyExist() {
        ToastUtils.showToast(
            this,
            R.string.folder_already_exist
        )
    }

    private fun showRequestError() {
        DialogBuilder(this)
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    private fun addFolderToPopup(id: Int, name: String) {
        val folderItem = FolderItem(
            folderId = id,
            folderName = name,
            countOfModels = 0,
            icon = R.drawable.folder_icon_favorite_product_folder
        )
        ingredientDetailPopup.submitFolder(folderItem)
    }

        /**
         * Each flow is collected in its own coroutine, because collect suspends until its flow
         * completes and would block a second collect in the same coroutine. lifecycleScope cancels
         * all three when the activity is destroyed.
         */
        private fun observeViewModel() {
            lifecycleScope.launch {
                favoriteViewModel.events.collect { event ->
                    when (event) {
                        // The idle event is the one mapped to the folder-already-exists toast.
                        FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle -> {
                            showFolderAlreadyExist()
                        }
                        is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError -> {
                            showRequestError()
                        }
                        is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage -> {
                            // The message event carries the id and name of a newly created folder,
                            // which is appended to the popup's folder list with a count of 0.
                            addFolderToPopup(event.folderId, event.folderName)
                        }
                        else -> {}
                    }
                }
            }

            lifecycleScope.launch {
                favoriteViewModel.folderActions
                    .collect { result ->
                        when (result) {
                            // The folder picker closes in every case. Only PopupStateReady marks
                            // the ingredient as a favorite, and any other result shows the network
                            // error dialog.
                            FolderActionResult.PopupStateReady -> {
                                ingredientDetailPopup.dismissFolderPopup()
                                ingredientDetailPopup.addToFavorites()
                            }
                            else -> {
                                ingredientDetailPopup.dismissFolderPopup()
                                showRequestError()
                            }
                        }
                    }
            }

            lifecycleScope.launch {
                favoriteViewModel.popupStates.collect { errorState ->
                    when (errorState) {
                        // PopupEventClosed closes the picker and removes the favorite mark. Any
                        // other state shows the network error dialog.
                        ErrorState.PopupEventClosed -> {
                            ingredientDetailPopup.dismissFolderPopup()
                            ingredientDetailPopup.removeFromFavorites()
                        }
                        else -> {
                            ingredientDetailPopup.dismissFolderPopup()
                            showRequestError()
                        }
                    }
                }
            }
        }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun getScreenName(): String? {
        return screenName
    }

    /**
     * Created in code and added as a list header, so it takes AbsListView.LayoutParams, which
     * ListView requires of its child views.
     */
    private val headerTextView: TextView by lazy {
        TextView(this).apply {
            layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
            )
            // Adds 2dp of extra line spacing and keeps the spacing multiplier at 1.
            setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    resources.displayMetrics
                ),
                1f
            )
            // Uses 8dp of side padding and an 18dp bottom gap between the description and the
            // first row.
            setPadding(8.dpToPx(), 0, 8.dpToPx(), 18.dpToPx())
            setTextColor(Color.parseColor("#999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbarWrapper.apply {
            setup()
            setTitle(R.string.ingredient_allergy)
        }

        // The string resources hold HTML markup, so they are parsed into styled text instead of
        // being shown raw.
        binding.titleTextView.text = Html.fromHtml(getString(R.string.ingredient_allergy_title))
        headerTextView.text =
            Html.fromHtml(getString(R.string.ingredient_allergy_description))

        // The observers are registered before the fetch, so spinner and event updates are handled
        // from the start.
        observeLoading()

        observeViewModel()

        // Shadows the loadingSpinner field. This dialog covers only the ingredient fetch and is
        // dismissed in doFinally, whether the fetch succeeds or fails.
        val loadingSpinner: LoadingSpinnerDialog = LoadingSpinnerDialog.create(this)

        // Takes the single, a success callback that installs the adapter and sets the result, and
        // an error callback that only hides the keyboard.
        ApiCallHelper.subscribeApi(ingredientRepository.fetchIngredientsByTag("allergy").toSingle().doFinally {
            loadingSpinner.dismiss()
        }, { ingredients: List<Ingredient> ->
            binding.listView.adapter = IngredientListAdapter(ingredients.toMutableList())
            // RESULT_OK is only set once the list has loaded.
            setResult(RESULT_OK)
        }, {
            // On failure no adapter is set, so the list shows only its header.
            KeyboardUtils.hideKeyboard(this@DICContentAllergyActivity)
        })


        binding.listView.apply {
            // The header is added as not selectable, so tapping it does not count as a selection.
            addHeaderView(headerTextView, null, false)
            onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
                val item: Any? = (parent.adapter as? ListAdapter)?.getItem(position)
                // Anything that is not an Ingredient, such as the header row, is ignored.
                val ingredient = if (item is Ingredient) item else null
                if (ingredient != null) {
                    // For each tapped ingredient, the code records a view-history entry, logs an
                    // INGREDIENT_VIEW event keyed by item_id, and loads the ingredient into the
                    // detail popup.
                    postIngredientHistoryViewModel.postHistory(ingredient.id)
                    EventTracker.logTypedEvent(
                        this@DICContentAllergyActivity,
                        LogEventType.INGREDIENT_VIEW,
                        bundleOf(Pair("item_id", ingredient.id))
                    )
                    ingredientDetailPopup.loadIngredient(ingredient.id)
                }
            }
        }

    }

    override fun onStop() {
        // 팝업이 열려있다면 닫아줍니다
        if (ingredientDetailPopup.isShowing) {
            // Reading isShowing creates the popup if it was never opened, and dismissing it here
            // keeps it from staying attached after the activity stops.
            ingredientDetailPopup.dismiss()
        }
        super.onStop()
    }

}
