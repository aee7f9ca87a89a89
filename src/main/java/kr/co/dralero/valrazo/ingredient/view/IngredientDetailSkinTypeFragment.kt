/*
 * Shows a product's ingredient skin-type summary in one list and lets the user file ingredients
 * into favorite folders. The activity-scoped IngredientViewModel supplies the summary, and each
 * emission rebuilds the list from a header, ingredient rows and a correction-request row, or from
 * the header and an empty state. Tapping an ingredient logs a view, posts history and loads it
 * into a popup. The popup's callbacks forward folder actions to FavoriteViewModel, and that view
 * model's event, folder-action and popup-state flows are collected for the view's lifetime to
 * update the popup or show a toast or error dialog. Product arguments are read in onCreate and are
 * used only to open the correction request screen.
 */
package kr.co.dralero.valrazo.ingredient.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.IngredientDetailSkinTypeBinding
import state.ErrorState
import state.FolderActionResult
import folder.FolderItem
import ingredient.IngredientSkinType
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.IngredientViewModel
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.PostIngredientHistoryViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel.FavoriteEvent as FavoriteViewEvent
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientSummaryAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.RequestCorrectAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.SkinTypeListAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.TitleDescriptionAdapter
import kr.co.dralero.valrazo.search.RequestCorrectActivity
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import repository.IngredientRepository

/**
 * Create it through newInstance so the product arguments exist; otherwise productId stays 0 and
 * the names stay null.
 */
class IngredientDetailSkinTypeFragment : Hilt_IngredientDetailSkinTypeFragment() {

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    @Inject
    lateinit var userUseCase: GetUserTokenUseCase

    private var productId: Int = 0
    private var brandFullName: String? = null
    private var productName: String? = null
    private var loadingSpinner: LoadingSpinnerDialog? = null
    private lateinit var binding: IngredientDetailSkinTypeBinding
    private val ingredientViewModel: IngredientViewModel by activityViewModels()
    private val ingredientDetailViewModel: PostIngredientHistoryViewModel by viewModels()
    /**
     * Never null: a missing argument becomes an empty string in onCreate.
     */
    private var productImageUrl: String = ""
    /**
     * Built on first access with requireActivity, so it must first be touched while the fragment
     * is attached. The three method references route popup actions to favoriteViewModel.
     */
    private val folderPopup: IngredientDetailPopup by lazy {
        IngredientDetailPopup(
            requireActivity(),
            ingredientRepository,
            userRepository,
            ::onAddIngredientFolder,
            ::onAddIngredientToFolder,
            ::onDeleteIngredient,
        )
    }

    /**
     * An existing spinner is dismissed before a new one is shown, so two true emissions in a row
     * leave one dialog, not two. A false emission dismisses it and drops the reference.
     */
    private fun observeLoading() {
        favoriteViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                loadingSpinner?.dismiss()
                loadingSpinner = LoadingSpinnerDialog.createAndShow(requireActivity())
            } else {
                loadingSpinner?.dismiss()
                loadingSpinner = null
            }
        }
    }

    /**
     * These three pass popup callbacks unchanged to FavoriteViewModel; their outcomes return
     * through the flows collected in observeFlows.
     */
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
        // Skips the toast when the fragment is detached instead of throwing.
        context?.let {
            ToastUtils.showToast(it, R.string.folder_already_exist)
        }
    }

    /**
     * Lazy and reused across updateSkinType calls; only its skin types are replaced on each
     * emission.
     */
    val headerAdapter: IngredientSummaryAdapter by lazy {
        IngredientSummaryAdapter(requireContext(), null)
    }

    private fun onIngredientItemClick(ingredient: Ingredient) {
        // The view is logged and recorded before the popup loads the ingredient.
        logIngredientView(requireContext(), ingredient.id)
        folderPopup.loadIngredient(ingredient.id)
    }

    private fun showNetworkError() {
        DialogBuilder(requireContext())
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    /**
     * Sends an INGREDIENT_VIEW event keyed by item_id, then asks the fragment-scoped history view
     * model to post the same id.
     */
    fun logIngredientView(context: Context, ingredientId: Int) {
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.INGREDIENT_VIEW,
            bundleOf("item_id" to ingredientId),
        )
        ingredientDetailViewModel.postHistory(ingredientId)
    }

    /**
     * Row clicks go to onIngredientItemClick, which opens the folder popup for that ingredient.
     */
    val ingredientReviewAdapter: SkinTypeListAdapter by lazy {
        SkinTypeListAdapter(
            requireContext(),
            null,
            ::onIngredientItemClick,
        )
    }

    /**
     * Shown after the header only when the summary has no suggestions.
     */
    private val emptyAdapter: TitleDescriptionAdapter by lazy {
        TitleDescriptionAdapter(
            requireContext(),
            requireContext().getString(R.string.skintypelist_emptytitle),
            requireContext().getString(R.string.skintypelist_emptysubtitle),
        )
    }

    private val ingredientItemAdapter: RequestCorrectAdapter by lazy {
        RequestCorrectAdapter(::onRequestCorrectButtonClick)
    }

    private fun onRequestCorrectButtonClick() {
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "product_correct_request_btn"))
        val intent = RequestCorrectActivity.createIntent(requireContext(), productId, brandFullName, productName, productImageUrl, true)
        // With this flag an instance of the activity already in the task is brought to the front
        // instead of a new one being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * Fragment-scoped, so the loading state, events and folder results belong to this fragment
     * alone. The lazy delegate lets earlier members reference it.
     */
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    private fun addFolderItem(
        folderId: Int,
        folderName: String,
    ) {
        // A newly created folder enters the popup with a count of 0 and the favorite-product
        // folder icon.
        val folderItem = FolderItem(
            folderId = folderId,
            folderName = folderName,
            countOfModels = 0,
            icon = R.drawable.folder_icon_favorite_product_folder,
        )
        folderPopup.submitFolder(folderItem)
    }

    private fun observeFlows() {
        // All three collectors run in the view lifecycle scope, so they are cancelled when the
        // view is destroyed and restarted by the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.events.collect { state ->
                when (state) {
                    // The Idle event is what shows the folder-already-exists toast.
                    FavoriteViewEvent.FavoriteViewEventIdle -> {
                        showFolderExistsMessage()
                    }

                    is FavoriteViewEvent.FavoriteViewEventError -> {
                        showNetworkError()
                    }

                    is FavoriteViewEvent.FavoriteViewEventMessage -> {
                        // A Message event carries the created folder's id and name, which are
                        // appended to the popup.
                        addFolderItem(state.folderId, state.folderName)
                    }

                    else -> Unit
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.folderActions.collect { result ->
                when (result) {
                    // A ready result closes the folder picker and marks the ingredient as a
                    // favorite; any other result closes it and shows the network error dialog.
                    FolderActionResult.PopupStateReady -> {
                        folderPopup.dismissFolderPopup()
                        folderPopup.addToFavorites()
                    }

                    else -> {
                        folderPopup.dismissFolderPopup()
                        showNetworkError()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.popupStates.collect { result ->
                when (result) {
                    // A closed event closes the picker and unmarks the favorite; any other state
                    // closes it and shows the error dialog.
                    ErrorState.PopupEventClosed -> {
                        folderPopup.dismissFolderPopup()
                        folderPopup.removeFromFavorites()
                    }

                    else -> {
                        folderPopup.dismissFolderPopup()
                        showNetworkError()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every field keeps its default.
        arguments?.let {
            productId = it.getInt(ARG_PRODUCT_ID)
            brandFullName = it.getString(ARG_BRAND_FULL_NAME)
            productName = it.getString(ARG_PRODUCT_NAME)
            productImageUrl = it.getString(ARG_PRODUCT_IMAGE_URL) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Not attached here; the fragment manager adds the returned root. binding is lateinit, so
        // updateSkinType throws if it runs before this.
        binding = IngredientDetailSkinTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLoading()
        observeFlows()
        // The summary comes from the activity-scoped view model and is observed with the view's
        // lifecycle, so each new view receives the latest summary.
        ingredientViewModel.summary.observe(viewLifecycleOwner) { skinType ->
            updateSkinType(skinType)
        }
    }

    /**
     * A new ConcatAdapter is built on every call, replacing the previous one. For example, when
     * hasSuggestions is true the list shows header, skin-type rows and the correction row; when
     * false it shows header and the empty-state block.
     */
    fun updateSkinType(skinType: IngredientSkinType) {
        headerAdapter.setSkinTypes(skinType)
        ingredientReviewAdapter.setSkinTypes(skinType)
        binding.recyclerView.run {
            val concatAdapter = ConcatAdapter(headerAdapter)
            // Without suggestions only the empty state follows the header.
            if (ingredientViewModel.hasSuggestions) {
                concatAdapter.addAdapter(ingredientReviewAdapter)
                concatAdapter.addAdapter(ingredientItemAdapter)
            } else {
                concatAdapter.addAdapter(emptyAdapter)
            }
            adapter = concatAdapter
        }
    }

    companion object {
        private const val ARG_PRODUCT_ID = "arg_product_id"
        private const val ARG_BRAND_FULL_NAME = "arg_brand_full_name"
        private const val ARG_PRODUCT_NAME = "arg_product_name"
        private const val ARG_PRODUCT_IMAGE_URL = "arg_product_image_url"

        /**
         * Both names may be null; the image URL is stored as given and read back with an
         * empty-string fallback.
         */
        fun newInstance(
            productId: Int,
            brandFullName: String?,
            productName: String?,
            productImageUrl: String,
        ): IngredientDetailSkinTypeFragment {
            val args = Bundle()
            args.putInt(ARG_PRODUCT_ID, productId)
            args.putString(ARG_BRAND_FULL_NAME, brandFullName)
            args.putString(ARG_PRODUCT_NAME, productName)
            args.putString(ARG_PRODUCT_IMAGE_URL, productImageUrl)
            return IngredientDetailSkinTypeFragment().apply {
                arguments = args
            }
        }
    }
}
