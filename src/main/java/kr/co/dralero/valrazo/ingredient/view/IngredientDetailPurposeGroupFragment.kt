/*
 * Shows a product's ingredient purpose groups as one scrolling list and lets the user open an
 * ingredient's detail popup, file ingredients into favorite folders, or request a correction.
 * Product data is written to the arguments bundle by newInstance and read back in onCreate. The
 * purpose-group data comes from the activity-scoped IngredientViewModel, and its groups observer
 * rebuilds the RecyclerView's ConcatAdapter on every emission. Popup callbacks forward folder
 * actions to FavoriteViewModel. Its loading flag, events, folder-action results and popup states
 * flow back to drive a spinner, toasts, error dialogs and the popup, with all observers registered
 * in onViewCreated against the view lifecycle.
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
import app.binding.FragmentIngredientDetailPurposeGroupBinding
import dagger.hilt.android.AndroidEntryPoint
import state.ErrorState
import state.FolderActionResult
import folder.FolderItem
import ingredient.IngredientPurposeGroup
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
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientListAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.PurposeGroupGraphAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.RequestCorrectAdapter
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.TitleDescriptionAdapter
import kr.co.dralero.valrazo.search.RequestCorrectActivity
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import repository.IngredientRepository

@AndroidEntryPoint
class IngredientDetailPurposeGroupFragment : Hilt_IngredientDetailPurposeGroupFragment() {
    companion object {
        /**
         * The keys written here must match the ones onCreate reads. Brand and name are stored as
         * given, so onCreate may read null for them.
         */
        fun newInstance(
            productId: Int,
            productBrand: String?,
            productName: String?,
            productImageUrl: String
        ): IngredientDetailPurposeGroupFragment {
            val fragment = IngredientDetailPurposeGroupFragment()
            val bundle = Bundle()
            bundle.putInt("productId", productId)
            bundle.putString("productBrand", productBrand)
            bundle.putString("productName", productName)
            bundle.putString("productImageUrl", productImageUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    lateinit var ingredientRepository: IngredientRepository

    @Inject
    lateinit var getUserTokenUseCase: GetUserTokenUseCase

    /**
     * activityViewModels shares this instance with the hosting activity, so groups and
     * hasMatchedIngredients reflect state set outside this fragment. The other two view models are
     * scoped to this fragment.
     */
    private val viewModel: IngredientViewModel by activityViewModels()

    private val postIngredientHistoryViewModel: PostIngredientHistoryViewModel by viewModels()

    lateinit var binding: FragmentIngredientDetailPurposeGroupBinding

    @JvmField
    var productId: Int = 0

    @JvmField
    var productBrand: String? = null

    @JvmField
    var productName: String? = null

    /**
     * Falls back to an empty string when the argument is missing, because the field is non-null.
     */
    private var productImageUrl: String = ""

    /**
     * Holds the spinner currently on screen, or null when none is shown.
     */
    private var loadingSpinnerDialog: LoadingSpinnerDialog? = null

    /**
     * Built on first use because requireActivity throws before the fragment is attached. The three
     * function references route the popup's create-folder, add-to-folder and delete requests into
     * FavoriteViewModel.
     */
    private val ingredientDetailPopup: IngredientDetailPopup by lazy {
        IngredientDetailPopup(
            requireActivity(),
            ingredientRepository,
            userRepository,
            ::onAddIngredientFolder,
            ::onAddIngredientToFolder,
            ::onDeleteIngredient
        )
    }

    /**
     * Each adapter is created lazily because requireContext needs an attached fragment. The same
     * instances are then reused by every ConcatAdapter that showPurposeGroups builds.
     */
    private val purposeGroupGraphAdapter: PurposeGroupGraphAdapter by lazy {
        PurposeGroupGraphAdapter(
            requireContext(),
            null
        )
    }

    private val ingredientListAdapter: IngredientListAdapter by lazy {
        IngredientListAdapter(
            requireContext(),
            emptyList(),
            ::onIngredientItemClick
        )
    }

    /**
     * Shown in place of the ingredient list when there are no matched ingredients.
     */
    private val titleDescriptionAdapter: TitleDescriptionAdapter by lazy {
        TitleDescriptionAdapter(
            requireContext(),
            requireContext().getString(R.string.purposegrouplist_emptytitle),
            requireContext().getString(R.string.purposegrouplist_emptysubtitle)
        )
    }

    private val requestCorrectAdapter: RequestCorrectAdapter by lazy {
        RequestCorrectAdapter {
            onRequestCorrectButtonClick()
        }
    }

    private val favoriteViewModel: FavoriteViewModel by viewModels()

    private fun observeFavoriteLoading() {
        // On true, any spinner already shown is dismissed before a new one is created, so repeated
        // true values never stack dialogs. On false, the spinner is dismissed and the reference
        // cleared.
        favoriteViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                loadingSpinnerDialog?.dismiss()
                loadingSpinnerDialog = LoadingSpinnerDialog.createAndShow(requireActivity())
                return@observe
            }
            loadingSpinnerDialog?.dismiss()
            loadingSpinnerDialog = null
        }
    }

    private fun observeFavoriteEvents() {
        // Each stream is collected in its own coroutine tied to the view lifecycle, so all three
        // run side by side and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.events.collect { event ->
                if (event == FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle) {
                    showFolderAlreadyExistToast()
                    return@collect
                }

                if (event is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError) {
                    showNetworkErrorDialog()
                    return@collect
                }

                // A message event carries a new folder's id and name, which are passed to the open
                // popup.
                if (event is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage) {
                    addFolderItem(event.folderId, event.folderName)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.folderActions.collect { result ->
                if (result == FolderActionResult.PopupStateReady) {
                    ingredientDetailPopup.dismissFolderPopup()
                    ingredientDetailPopup.addToFavorites()
                } else {
                    ingredientDetailPopup.dismissFolderPopup()
                    showNetworkErrorDialog()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.popupStates.collect { result ->
                when (result) {
                    // PopupEventClosed clears the favorite mark in the popup. Every other state is
                    // handled as an error.
                    ErrorState.PopupEventClosed -> {
                        ingredientDetailPopup.dismissFolderPopup()
                        ingredientDetailPopup.removeFromFavorites()
                    }
                    else -> {
                        ingredientDetailPopup.dismissFolderPopup()
                        showNetworkErrorDialog()
                    }
                }
            }
        }
    }

    private fun addFolderItem(
        id: Int,
        name: String
    ) {
        val folderItem = FolderItem(
            id,
            name,
            0,
            R.drawable.folder_icon_favorite_product_folder
        )
        ingredientDetailPopup.submitFolder(folderItem)
    }

    private fun showFolderAlreadyExistToast() {
        // If the fragment is detached, context?.let skips the toast. By contrast,
        // showNetworkErrorDialog uses requireContext and throws in that case.
        context?.let { ToastUtils.showToast(it, R.string.folder_already_exist) }
    }

    private fun showNetworkErrorDialog() {
        DialogBuilder(requireContext())
            .setMessage(R.string.network_request_error_try_again)
            .show()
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

    /**
     * The graph section always comes first. If hasMatchedIngredients is true, the list is graph,
     * ingredient list, then the correction button row. For false, or any other value, it is graph
     * then the empty-state text. A new ConcatAdapter replaces the RecyclerView's adapter on each
     * call.
     */
    fun showPurposeGroups(purposeGroup: IngredientPurposeGroup) {
        purposeGroupGraphAdapter.setSection(purposeGroup)
        ingredientListAdapter.setPurposeGroups(purposeGroup.purposeGroups)
        val concatAdapter = ConcatAdapter(purposeGroupGraphAdapter)
        // Without matched ingredients only the empty-state message is shown
        when (viewModel.hasMatchedIngredients) {
            true -> {
                concatAdapter.addAdapter(ingredientListAdapter)
                concatAdapter.addAdapter(requestCorrectAdapter)
            }
            else -> concatAdapter.addAdapter(titleDescriptionAdapter)
        }
        binding.recyclerView.adapter = concatAdapter
    }

    /**
     * Both logs the view event and records the id through postIngredientHistoryViewModel, so each
     * tap produces both effects.
     */
    fun trackIngredientView(
        context: Context,
        id: Int
    ) {
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.INGREDIENT_VIEW,
            bundleOf("item_id" to id)
        )
        postIngredientHistoryViewModel.postHistory(id)
    }

    private fun onIngredientItemClick(ingredient: Ingredient) {
        val context = requireContext()
        // The view is tracked before the popup starts loading the ingredient by its id.
        trackIngredientView(context, ingredient.id)
        ingredientDetailPopup.loadIngredient(ingredient.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If arguments are null, the fields keep their defaults. A missing productId key reads as
        // 0 from getInt.
        arguments?.let {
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
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentIngredientDetailPurposeGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The favorite observers must be registered here, after onCreateView, because they use
        // viewLifecycleOwner, which only exists once a view has been created.
        observeFavoriteLoading()
        observeFavoriteEvents()

        // Each recreated view registers a fresh observer, and LiveData delivers its latest value,
        // so the list is rebuilt whenever the view returns.
        viewModel.groups.observe(viewLifecycleOwner) { purposeGroup ->
            showPurposeGroups(purposeGroup)
        }
    }

    private fun onRequestCorrectButtonClick() {
        val context = requireContext()
        // The click is logged before the activity is opened.
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "product_correct_request_btn")
        )
        openRequestCorrectActivity()
    }

    private fun openRequestCorrectActivity() {
        val context = requireContext()
        val intent = RequestCorrectActivity.createIntent(
            context,
            productId,
            productBrand,
            productName,
            productImageUrl,
            true
        ).apply {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing RequestCorrectActivity in the task
            // to the front instead of stacking a second one.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        startActivity(intent)
    }
}
