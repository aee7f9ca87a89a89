/*
 * Shows the product's action area and runs the favorite flow for the product held in the
 * activity-scoped ProductDetailViewModel. A click on the favorite button branches on the product's
 * current isFavorite: a favorite product's id goes straight to observeProductSaved, while a
 * non-favorite opens a folder popup that loads folders and adds the product to the folder picked
 * or newly named. Both paths report back through the folder ViewModel's result, whose Boolean is
 * written into the ProductInfo, the button's selected state and a toast. The popup is built
 * lazily, kept for later clicks and dismissed when the view is destroyed.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import common.UiState
import dagger.hilt.android.AndroidEntryPoint
import databinding.ProductActionBinding
import folder.FolderItem
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.common.popup.AddFolderDialog
import kr.co.dralero.valrazo.presentation.common.popup.ItemListDialog
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductFolderViewModel
import productmodel.ProductDetail
import productmodel.ProductInfo
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class ProductActionFragment : Hilt_ProductActionFragment() {
    private lateinit var binding: ProductActionBinding
    /**
     * Scoped to the activity, so this fragment reads the same product detail as the activity's
     * other users of this ViewModel.
     */
    private val viewModel: ProductDetailViewModel by activityViewModels()
    /**
     * Both folder ViewModel delegates ask the fragment's provider for the same class under the
     * default key, so they resolve to one shared instance.
     */
    private val productActionViewModel: ProductFolderViewModel by viewModels()
    private val favoriteViewModel: ProductFolderViewModel by viewModels()

    private lateinit var favoriteFolderPopup: ItemListDialog

    @Inject
    lateinit var myBraze: BrazeEventTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductActionBinding.inflate(inflater)
        // Lets the data-binding expressions follow LiveData changes only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.composeView.apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment's, so
            // it is torn down with each destroyed view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MaterialTheme {
                    ProductActionRoute(
                        viewModel = viewModel
                    )
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListener()
        observeViewModels()
    }

    override fun onDestroyView() {
        // The popup's observers use viewLifecycleOwner, so it is closed before the view that owns
        // them goes away.
        if (::favoriteFolderPopup.isInitialized) favoriteFolderPopup.dismiss()
        super.onDestroyView()
    }

    private fun bindClickListener() {
        binding.favoriteButton.setOnClickListener {
            // With no loaded detail yet the click does nothing.
            viewModel.productDetailLiveData.value?.let { productDetail ->
                toggleFavorite(productDetail)
            }
        }
    }

    private fun observeViewModels() {
        with(viewModel) {
            // Re-syncs the button whenever the shared detail is re-emitted, overriding any earlier
            // applyFavorite state.
            productDetailLiveData.observe(viewLifecycleOwner) { productDetail ->
                binding.favoriteButton.isSelected = productDetail.product.isFavorite
            }
        }

        // Results from both removal and folder-add arrive here; an event with null data is
        // skipped, as is a result that comes before any detail is loaded.
        productActionViewModel.result.observe(viewLifecycleOwner) { event ->
            event.data?.let { isFavorite ->
                viewModel.productDetailLiveData.value?.product?.let { info ->
                    applyFavorite(info, isFavorite)
                }
            }
        }

        favoriteViewModel.toastEvent.observe(viewLifecycleOwner) { response ->
            if (response.data is UiState.ErrorState) {
                KeyboardUtils.hideKeyboard(requireActivity())
            }
        }

        favoriteViewModel.folderList.observe(viewLifecycleOwner) { response ->
            // The popup is open (showFavoritePopup): its show() asked for these folders.
            if (::favoriteFolderPopup.isInitialized) favoriteFolderPopup.setItems(response)
        }
    }

    private fun applyFavorite(info: ProductInfo, isFavorite: Boolean) {
        // Mutates the ProductInfo inside the current LiveData value in place, which does not emit,
        // so the button is set by hand below.
        info.isFavorite = isFavorite
        if (isFavorite) {
            ToastUtils.showToast(requireContext(), R.string.add_product_favorite)
            myBraze.trackProductFavorite(
                requireContext(),
                info.id,
                info.brand.id,
                info.categories.firstOrNull()?.name.orEmpty()
            )
        } else {
            ToastUtils.showToast(requireContext(), "즐겨찾기를 취소했어요")
        }

        binding.favoriteButton.isSelected = isFavorite
    }

    private fun toggleFavorite(productDetail: ProductDetail) {
        if (productDetail.product.isFavorite) {
            productActionViewModel.observeProductSaved(productDetail.product.id)

            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "event_name_hint" to "product_remove_from_favorites",
                    "ui_name" to "favorite_remove_btn",
                    "item_id" to productDetail.sale?.id
                )
            )
        } else {
            showFavoritePopup(productDetail.product.id)

            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "favorite_btn",
                    "item_id" to productDetail.sale?.id
                )
            )
        }
    }

    // Creates the folder popup only once; later calls reuse it.
    private fun ensureFavoritePopup(productId: Int) {
        if (::favoriteFolderPopup.isInitialized) {
            return
        }

        favoriteFolderPopup = object : AddFolderDialog(requireContext()) {
            override fun show() {
                // Folders are reloaded and the selection reset only when addFolderButtonContainer
                // isn't shown; the loaded list reaches the popup through the folderList observer.
                if (!addFolderButtonContainer.isShown) {
                    favoriteViewModel.resetFolderSelection()
                    favoriteViewModel.loadFolders()
                }

                super.show()
            }

            override fun onFolderNamed(folderName: String) {
                favoriteViewModel.resetFolderSelection()
                // Each submitted name adds one more observer on the LiveData that createFolder
                // returns, bound to the view lifecycle.
                favoriteViewModel.createFolder(folderName)
                    .observe(viewLifecycleOwner) { result ->
                        val folderId = result.folderId
                        dismiss()
                        // The new folder starts with zero models and the favorite-folder icon,
                        // matching a folder that was just created.
                        FolderItem(
                            folderId = folderId,
                            folderName = folderName,
                            countOfModels = 0,
                            icon = R.drawable.folder_icon_favorite_product_folder
                        )
                            .let {
                                addItem(it)
                                hideInput()
                                // Reuses the selection path, so a newly named folder receives the
                                // product exactly as a picked one would; the position argument is
                                // ignored by that listener.
                                getOnItemSelectedListener()?.invoke(this, 0, it)
                            }
                    }

                val attributes = Bundle()
                    .apply {
                        putString(
                            "event_name_hint",
                            "product_favorites_folder_add"
                        )
                        putString(
                            "ui_name",
                            "product_favorites_folder_list_popup_confirm_btn"
                        )
                    }

                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEvent.LogEventType.UI_CLICK,
                    attributes
                )
            }

            override fun showInput() {
                super.showInput()

                val attributes = Bundle()
                    .apply {
                        putString(
                            "ui_name",
                            "product_favorites_folder_list_popup_new_folder_btn"
                        )
                    }

                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEvent.LogEventType.UI_CLICK,
                    attributes
                )
            }
        }

        // The listener captures the productId from the first ensureFavoritePopup call; later calls
        // reuse the popup with that id.
        favoriteFolderPopup.setOnItemSelectedListener { _, _, folder ->
            favoriteFolderPopup.dismiss()

            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.PRODUCT_ADD_TO_FAVORITES,
                bundleOf(
                    "ui_name" to "product_favorites_folder_list_popup_folder_item",
                    "item_id" to productId
                )
            )

            // The outcome comes back through productActionViewModel.result and is applied by
            // applyFavorite.
            productActionViewModel.addProductToFolder(folder.folderId, productId)
        }
    }

    private fun showFavoritePopup(productId: Int) {
        // Must run before show(), since favoriteFolderPopup is lateinit and unset until this
        // creates it.
        ensureFavoritePopup(productId)

        favoriteFolderPopup.show()
    }
}
