/*
 * Shows ingredient search results for the current keyword in a paged ListView and opens a detail
 * popup when a row is tapped. onCreateView builds the popup, wires its folder callbacks to
 * FavoriteViewModel and sets up the list. onViewCreated then starts observers on the view
 * lifecycle that turn the ViewModel's loading, event, folder-action and popup-state streams into
 * spinner, toast, dialog and popup updates. loadResults fetches a page from the repository, and
 * the scroll listener calls it again when the list end is reached. isLoadingMore blocks repeated
 * page loads while a request runs or after an empty page.
 */
package kr.co.dralero.valrazo.search

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dictionary.IngredientListAdapter
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.PostIngredientHistoryViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.search.view.IngredientDictionaryActivity
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import state.ErrorState
import state.FolderActionResult
import folder.FolderItem
import repository.IngredientRepository

@AndroidEntryPoint
class IngredientSearchResultFragment : Hilt_IngredientSearchResultFragment() {

    /**
     * Spinner shown while favoriteViewModel reports loading; observeLoading replaces or clears it.
     */
    private var loadingSpinner: LoadingSpinnerDialog? = null
    /**
     * Assigned in onCreateView, so the click handler and the observers started in onViewCreated
     * can rely on it being set.
     */
    private lateinit var ingredientDetailPopup : IngredientDetailPopup

    @Inject lateinit var userRepository: UserRepositoryImpl

    @Inject lateinit var ingredientRepository: IngredientRepository

    /**
     * True while a page request is in flight, and stays true after a page comes back empty, so the
     * scroll listener stops asking for more.
     */
    private var isLoadingMore = false
    private var isRefreshing = false

    @Inject
    lateinit var useCase : GetUserTokenUseCase


    /**
     * 현재 검색하고 있는 키워드
     */
    var keyword: String = ""

    private val ingredientViewModel: PostIngredientHistoryViewModel by viewModels()

    /**
     * 즐겨찾기 폴더 작업을 처리하는 ViewModel
     */
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    /**
     * Does nothing if the fragment is no longer attached to a context.
     */
    private fun showFolderExistsToast() {
        context?.let {
            ToastUtils.show(it, R.string.folder_already_exist)
        }
    }

    private fun showNetworkErrorDialog() {
        // Needs the fragment attached, since requireContext throws otherwise.
        DialogBuilder(requireContext())
            .setMessage(R.string.network_request_error_try_again)
            .show()
    }

    /**
     * 생성된 폴더를 팝업의 폴더 목록에 추가한다.
     */
    private fun showFolderPopup(folderId: Int, folderName: String) {
        // A newly created folder starts with zero items and the favorite-folder icon.
        val folderItem = FolderItem(
            folderId = folderId,
            folderName = folderName,
            countOfModels = 0,
            icon = R.drawable.folder_icon_favorite_product_folder
        )
        ingredientDetailPopup.submitFolder(folderItem)
    }

    private fun onAddIngredientFolder(folderName: String) {
        // The new folder's id and name come back later as FavoriteViewEventMessage, which
        // observeViewModel passes to showFolderPopup.
        favoriteViewModel.createFolder(folderName)
    }

    private fun onAddIngredientToFolder(folderId: Int, itemId: Int) {
        // The outcome arrives on folderActions and is handled in observeViewModel.
        favoriteViewModel.addToFolder(folderId, itemId)
    }

    private fun onDeleteIngredient(itemId: Int) {
        // The outcome arrives on popupStates and is handled in observeViewModel.
        favoriteViewModel.deleteIngredient(itemId)
    }

    private fun observeLoading() {
        // On true, any existing spinner is dismissed first so only one is ever on screen; on false
        // it is dismissed and dropped.
        favoriteViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                loadingSpinner?.dismiss()
                loadingSpinner = LoadingSpinnerDialog.createAndShow(requireActivity())
            } else {
                loadingSpinner?.dismiss()
                loadingSpinner = null
            }
        }
    }

    // ViewModel의 Flow들을 관찰하여 상태 변화를 감지
    private fun observeViewModel() {
        // Each stream gets its own coroutine because collect suspends; all three are cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.events.collect { event ->
                when (event) {
                    // The idle event is treated here as "folder already exists".
                    FavoriteViewModel.FavoriteEvent.FavoriteViewEventIdle -> {
                        showFolderExistsToast()
                    }

                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventError -> {
                        showNetworkErrorDialog()
                    }


                    is FavoriteViewModel.FavoriteEvent.FavoriteViewEventMessage -> {
                        val folderId = event.folderId
                        val folderName = event.folderName

                        showFolderPopup(folderId, folderName)
                    }

                    else -> {}
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.folderActions.collect { result ->
                when (result) {
                    // PopupStateReady means the add succeeded, so the folder picker closes and the
                    // item is marked as a favorite; any other result closes the picker and shows
                    // the error dialog.
                    FolderActionResult.PopupStateReady -> {
                        ingredientDetailPopup.dismissFolderPopup()
                        ingredientDetailPopup.addToFavorites()
                    }
                    else -> {
                        ingredientDetailPopup.dismissFolderPopup()

                        showNetworkErrorDialog()
                    }
                }
            }
        }

        // 폴더 팝업 상태를 관찰
        viewLifecycleOwner.lifecycleScope.launch {
            favoriteViewModel.popupStates.collect { result ->
                when (result) {
                    // PopupEventClosed follows a successful delete, so the item is shown as no
                    // longer a favorite.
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


    /**
     * ListView를 구성하는 다양한 작업을 모두 처리해주는 함수 (어댑터, 이벤트 핸들러 등)
     */
    fun setupListView(view: View) {
        // If the layout has no result list, no listeners or adapter are set.
        val listView = view.findViewById<ListView>(R.id.ingre_dic_search_result)
        if (listView != null) {
            // 리스트뷰 클릭 시, 해당 모델이 알맞게 전환되도록 이벤트 핸들러 등록
            listView.setOnItemClickListener { parent, view, position, id ->
                val adapter = parent.adapter
                // The cast relies on the adapter holding Ingredient items.
                val ingredient = adapter.getItem(position) as Ingredient
                // Records the view in the ingredient history before the detail popup opens.
                this@IngredientSearchResultFragment.ingredientViewModel.postHistory(ingredient.id)

                EventTracker.logTypedEvent(
                    listView.context, LogEvent.LogEventType.INGREDIENT_VIEW, bundleOf("item_id" to ingredient.id)
                )

                activity?.let {
                    (it as? IngredientDictionaryActivity)?.hideKeyboard()
                }



                // The popup fetches the ingredient's details itself by id.
                ingredientDetailPopup.loadIngredient(ingredient.id)
            }

            // 리스트뷰 내 스크롤이 끝에 도달했을 때, 그 다음 기능을 위한 이벤트 핸들러 등록
            listView.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    // Example: first 10, visible 5, total 15 gives 15 >= 15, and with 5 != 15, a
                    // non-empty adapter and no load running, the next page loads. When every row
                    // fits on screen (visible equals total), no load happens.
                    if(firstVisibleItem + visibleItemCount >= totalItemCount
                        && visibleItemCount != totalItemCount && view.adapter.count > 0
                        && !isLoadingMore)
                        loadResults(false)
                }

                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                    // 스크롤 시 키보드를 숨긴다
                    activity?.let{
                        (it as? IngredientDictionaryActivity)?.hideKeyboard()
                    }

                }
            })

            // 어댑터 등록
            listView.setAdapter(IngredientListAdapter(arrayListOf()))
        }
    }

    /**
     * 현재 검색 중인 키워드로 인터넷에서 검색을 실시하고, 그 결과를 처리한다.
     * [isRefresh]를 설정하여, 결과를 기존 리스트에 추가할 것인지 혹은 초기화한 후 새롭게 등록할 것인지를 결정할 수 있다.
     */
    fun loadResults(isRefresh: Boolean) {

        // Null when the view is gone or the adapter is of another type, which ends the call.
        val adapter = view?.findViewById<ListView>(R.id.ingre_dic_search_result)?.adapter as? IngredientListAdapter

        // 리스트뷰에 삽입할 수 있는 어댑터가 아닐 경우 그냥 종료
        if(adapter == null) return

        // 업데이트를 수행.
        isLoadingMore = true
        isRefreshing = isRefresh
        // Clearing first makes adapter.count zero, so a refresh asks for results from the start.
        if(isRefresh) adapter.clear()

        activity?.let {


            val loadingDialog = LoadingSpinnerDialog.createAndShow(it)

            // Passes the number of rows already shown, so a list holding 20 rows requests what
            // follows them.
            val single = ingredientRepository.searchIngredients(keyword, adapter.count)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs on success and on error, so the spinner always closes.
                    loadingDialog.dismiss()
                }

            ApiCallHelper.subscribe<List<Ingredient>>(
                    single = single,
                    onSuccess = {
                        isLoadingMore = !it.isNotEmpty()

                        if (it.isEmpty() && isRefresh) {
                            // The keyword is HTML-escaped before it is placed inside the styled
                            // no-result message.
                            view?.findViewById<TextView>(R.id.ingre_dic_search_no_result_text)?.text = Html.fromHtml("<font color='#1cbaba'><b>" + TextUtils.htmlEncode(keyword) + "</b></font> 에 대한 검색결과가 없어요:(")
                            view?.findViewById<LinearLayout>(R.id.ingre_dic_search_no_result_container)?.visibility = View.VISIBLE
                        } else {
                            // The adapter is looked up again because the view may have changed
                            // while the request ran.
                            val listAdapter = view?.findViewById<ListView>(R.id.ingre_dic_search_result)?.adapter as? IngredientListAdapter

                            listAdapter?.let { resultAdapter ->
                                resultAdapter.updateItems(it)
                                resultAdapter.notifyDataSetChanged()
                            }
                            // 불러온 결과물을 화면에 추가
                        }
                    },
                    onError = {
                        isLoadingMore = false
                        DialogBuilder(context).setMessage(getString(R.string.data_receive_fail)).show()
                    }
            )
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the framework adds the returned view to the container.
        val v = inflater.inflate(R.layout.fragment_search_ingredient_result, container, false)

        val activity = requireActivity()
        // The three callbacks forward the popup's folder create, add and delete actions to
        // favoriteViewModel.
        ingredientDetailPopup = kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup(
            activity,
            ingredientRepository,
            userRepository,
            ::onAddIngredientFolder,
            ::onAddIngredientToFolder,
            ::onDeleteIngredient
        )
        setupListView(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here because viewLifecycleOwner exists only once onCreateView has returned a
        // view.
        observeLoading()
        observeViewModel()
    }
}
