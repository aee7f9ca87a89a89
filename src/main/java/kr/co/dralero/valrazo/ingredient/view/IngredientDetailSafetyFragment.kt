/*
 * Shows a product's ingredient safety analysis as a scrolling list and lets the user add an
 * ingredient to favorite folders. The activity-scoped IngredientViewModel emits the analysis, and
 * bindIngredientDetail stacks a summary header, then the ingredient list or an empty message, then
 * a correction-request footer into one ConcatAdapter. Tapping an ingredient logs the view, posts
 * it to history and loads it into the folder popup. The popup's callbacks forward to
 * FavoriteViewModel, whose loading flag, events, folder actions and popup states are collected
 * here to drive a spinner, toasts, error dialogs and popup updates. Product fields come from the
 * arguments that newInstance writes and onCreate reads back.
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
import app.binding.IngredientDetailSafetyBinding
import dagger.hilt.android.AndroidEntryPoint
import ingredient.IngredientDetail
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
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientListAdapter2
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.ProductSummaryAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.RequestCorrectAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.TitleDescriptionAdapter
import kr.co.dralero.valrazo.search.RequestCorrectActivity
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import state.ErrorState
import state.FolderActionResult
import folder.FolderItem
import repository.IngredientRepository

@AndroidEntryPoint
class IngredientDetailSafetyFragment : Hilt_IngredientDetailSafetyFragment() {

    private lateinit var binding: IngredientDetailSafetyBinding

    /**
     * Product fields are filled from the fragment arguments in onCreate and passed on to
     * RequestCorrectActivity; productId stays 0 when no arguments are set.
     */
    @JvmField
    var productId: Int = 0

    @JvmField
    var productBrand: String? = null

    @JvmField
    var productName: String? = null

    /**
     * Non-null, so a missing "productImageUrl" argument is stored as an empty string in onCreate.
     */
    @JvmField
    var productImageUrl: String = ""

    /**
     * At most one spinner is held at a time; observeLoadingState replaces it and onDestroyView
     * releases it.
     */
    private var loadingDialog: LoadingSpinnerDialog? = null

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    lateinit var userUseCase: GetUserTokenUseCase

    private val favoriteViewModel: FavoriteViewModel by viewModels()
    /**
     * Scoped to the host activity, so the analysis observed here is shared with the activity and
     * its other fragments.
     */
    private val ingredientDetailViewModel: IngredientViewModel by activityViewModels()
    private val ingredientSafetyViewModel: PostIngredientHistoryViewModel by viewModels()

    /**
     * Built on first use; requireActivity means that first access must happen while the fragment
     * is attached. The three function references route folder creation, adding and deletion back
     * into FavoriteViewModel.
     */
    private val folderPopup: IngredientDetailPopup by lazy {
        IngredientDetailPopup(
            requireActivity(),
            ingredientRepository,
            userRepository,
            ::onAddIngredientFolder,
            ::onAddIngredientToFolder,
            ::onDeleteIngredient
        )
    }

    private fun observeLoadingState() {
        favoriteViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Dismissing any existing spinner first keeps repeated true values from stacking
                // several dialogs.
                loadingDialog?.dismiss()
                loadingDialog = LoadingSpinnerDialog.createAndShow(requireActivity())
            } else {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
    }

    private fun onAddIngredientFolder(folderName: String) {
        favoriteViewModel.createFolder(folderName)
    }

    private fun onAddIngredientToFolder(folderId: Int, productId: Int) {
        favoriteViewModel.addToFolder(folderId, productId)
    }

    private fun onDeleteIngredient(productId: Int) {
        favoriteViewModel.deleteIngredient(productId)
    }

    private fun showFolderExistsMessage() {
        context?.let { ToastUtils.show(it, R.string.folder_already_exist) }
    }

    private fun showFavoriteFolderMessage(folderId: Int, folderName: String) {
        // The new folder is reported with zero items and the favorite-folder icon before the popup
        // is given it.
        val folderItem = FolderItem(
            folderId = folderId,
            folderName = folderName,
            countOfModels = 0,
            icon = R.drawable.folder_icon_favorite_product_folder
        )
        folderPopup.submitFolder(folderItem)
    }

    private fun observeFlows() {
        // Three separate launches are needed because each collect suspends forever;
        // viewLifecycleOwner's scope cancels them all when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.events.collect { event ->
                when {
                    // Idle is matched by equality and shown as the "folder already exists" toast;
                    // the other two are type checks, and any other event falls through with no
                    // action.
                    event == FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle -> showFolderExistsMessage()
                    event is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError -> showNetworkErrorDialog()
                    event is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage -> showFavoriteFolderMessage(event.folderId, event.folderName)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.folderActions.collect { result ->
                when (result) {
                    // Only PopupStateReady counts as success; every other result also closes the
                    // popup but shows the network error dialog instead of adding to favorites.
                    FolderActionResult.PopupStateReady -> {
                        folderPopup.dismissFolderPopup()
                        folderPopup.addToFavorites()
                    }
                    else -> {
                        folderPopup.dismissFolderPopup()
                        showNetworkErrorDialog()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.popupStates.collect { error ->
                when (error) {
                    // PopupEventClosed means the removal went through; any other state closes the
                    // popup and reports a network error.
                    ErrorState.PopupEventClosed -> {
                        folderPopup.dismissFolderPopup()
                        folderPopup.removeFromFavorites()
                    }
                    else -> {
                        folderPopup.dismissFolderPopup()
                        showNetworkErrorDialog()
                    }
                }
            }
        }
    }

    private fun showNetworkErrorDialog() {
        DialogBuilder(requireContext())
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    private val headerAdapter: ProductSummaryAdapter by lazy {
        // Created with no summary; bindIngredientDetail supplies it through setSummary on each
        // analysis.
        ProductSummaryAdapter(requireContext(), null)
    }

    private val ingredientListAdapter: IngredientListAdapter2 by lazy {
        // Starts empty; setIngredients replaces the contents whenever a new analysis arrives.
        IngredientListAdapter2(requireContext(), emptyList(), ::onIngredientItemClick)
    }

    private fun onIngredientItemClick(ingredient: Ingredient) {
        val context = requireContext()
        // Logging and the history post happen before the popup loads the ingredient by its id.
        logIngredientView(context, ingredient.id)
        folderPopup.loadIngredient(ingredient.id)
    }

    private val emptyAdapter: TitleDescriptionAdapter by lazy {
        val context = requireContext()
        TitleDescriptionAdapter(
            context,
            context.getString(R.string.safetylist_emptytitle),
            null
        )
    }

    private val footerAdapter: RequestCorrectAdapter by lazy {
        RequestCorrectAdapter(::onRequestCorrectButtonClick)
    }

    private fun bindIngredientDetail(ingredientAnalysis: IngredientDetail) {
        headerAdapter.setSummary(ingredientAnalysis.summary.details)
        ingredientListAdapter.setIngredients(ingredientAnalysis.ingredients)

        // A fresh ConcatAdapter is built on every emission, so a repeated analysis does not append
        // duplicate sections. With an empty ingredient list the result is three sections: header,
        // empty message, footer.
        val concatAdapter = ConcatAdapter(headerAdapter)

        // Ingredient list when there are ingredients, otherwise the empty message; the footer is always last
        if (ingredientAnalysis.ingredients.isNotEmpty()) {
            concatAdapter.apply {
                addAdapter(ingredientListAdapter)
                addAdapter(footerAdapter)
            }
        } else {
            concatAdapter.apply {
                addAdapter(emptyAdapter)
                addAdapter(footerAdapter)
            }
        }

        binding.recyclerView.adapter = concatAdapter
    }

    /**
     * Sends an INGREDIENT_VIEW analytics event carrying the id as "item_id", then records the same
     * id through the fragment-scoped history view model.
     */
    fun logIngredientView(context: Context, ingredientId: Int) {
        logTypedEvent(
            context,
            LogEvent.LogEventType.INGREDIENT_VIEW,
            bundleOf("item_id" to ingredientId)
        )
        ingredientSafetyViewModel.postHistory(ingredientId)
    }

    private fun onRequestCorrectButtonClick() {
        val context = requireContext()
        logTypedEvent(
            context,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "product_correct_request_btn")
        )
        // The final true argument is passed through as given along with the product fields read in
        // onCreate.
        val intent = RequestCorrectActivity.createIntent(
            requireContext(),
            productId,
            productBrand,
            productName,
            productImageUrl,
            true
        ).apply {
            // If a RequestCorrectActivity is already in the task it is moved to the front instead
            // of a second one being started.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        startActivity(intent)
    }

    companion object {

        /**
         * The bundle keys written here must match the ones onCreate reads, or the fields keep
         * their defaults.
         */
        fun newInstance(
            productId: Int,
            productBrand: String?,
            productName: String?,
            productImageUrl: String
        ): IngredientDetailSafetyFragment {
            val fragment = IngredientDetailSafetyFragment()
            fragment.arguments = Bundle().apply {
                putInt("productId", productId)
                putString("productBrand", productBrand)
                putString("productName", productName)
                putString("productImageUrl", productImageUrl)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 and getString yields null for absent keys; only productImageUrl is
            // forced to non-null.
            productId = it.getInt("productId")
            productBrand = it.getString("productBrand")
            productName = it.getString("productName")
            productImageUrl = it.getString("productImageUrl") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        binding = IngredientDetailSafetyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers use viewLifecycleOwner, so they are registered only once the view exists
        // and stop when it is destroyed.
        observeLoadingState()
        observeFlows()
        ingredientDetailViewModel.analysis.observe(viewLifecycleOwner) { ingredientDetail ->
            bindIngredientDetail(ingredientDetail)
        }
    }

    override fun onDestroyView() {
        // The spinner is dismissed before the view goes away so it does not outlive the view that
        // owns its observer.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}
