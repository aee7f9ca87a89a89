/*
 * Runs a ranking screen: it loads the theme list, picks the selected ranking, fetches that
 * ranking's theme detail, and then fetches the ranking content for one page. It publishes each
 * step through LiveData and StateFlow. loadThemes fills themesInternal and the selected theme, and
 * loadRanking or loadRankingTheme store the detail in _currentThemeDetail before chaining
 * createThemeDetailSingle. selectPage needs that stored detail to refetch a page and emit a
 * navigation event. currentThemePage and currentThemeAttribute are shared state that
 * createThemeDetailSingle overwrites on every call. Every subscription is added to
 * compositeDisposable.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import android.os.BaseBundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.AppLogger
import ih.BaseViewModel
import ih.Resource
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingBrandsUseCase
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingGoodsUseCase
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingProductsUseCase
import kr.co.dralero.valrazo.domain.ranking.GetRankingThemeUseCase
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.dralero.valrazo.presentation.retrofit.subscribeResult
import rx.applySchedulers
import androidx.core.os.bundleOf
import xi.RankingItem
import uf.RankingProductsResult
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import vf.GetRankingThemeDetailUseCase
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme
import xi.ThemeLayoutType
import io.reactivex.rxkotlin.addTo

class RankingThemeViewModel(
    private val getRankingThemeUseCase: GetRankingThemeUseCase,
    private val getRankingThemeDetailUseCase: GetRankingThemeDetailUseCase,
    private val getCombineRankingProductsUseCase: GetCombineRankingProductsUseCase,
    private val getCombineRankingGoodsUseCase: GetCombineRankingGoodsUseCase,
    private val getCombineRankingBrandsUseCase: GetCombineRankingBrandsUseCase
) : BaseViewModel() {

    var searchKeyword: String? = null

    private val themesInternal = ArrayList<Ranking>()
    val themes: List<Ranking> get() = themesInternal

    private val _selectedTheme = MutableLiveData<Ranking?>()
    val selectedTheme: LiveData<Ranking?> get() = _selectedTheme

    private val _currentThemeDetail = MutableLiveData<RankingTheme>()
    val currentThemeDetail: LiveData<RankingTheme> get() = _currentThemeDetail

    private val _uiState = MutableLiveData<RankingUiState>(RankingUiState.LoadingState)
    val uiState: LiveData<RankingUiState> get() = _uiState

    private val _themeUiState = MutableLiveData<ThemeUiState>(ThemeUiState.ThemeUiIdle)
    val themeUiState: LiveData<ThemeUiState> get() = _themeUiState

    private val _uiEvent = MutableLiveData<RankingUiEvent>()
    val uiEvent: LiveData<RankingUiEvent> get() = _uiEvent

    private val _navigationEvent = MutableLiveData<Pair<RankingItem.Kind, BaseBundle>>()
    val navigationEvent: LiveData<Pair<RankingItem.Kind, BaseBundle>> get() = _navigationEvent

    private val _title = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
    val title: kotlinx.coroutines.flow.StateFlow<String?> get() = _title

    private val _searchTitle = kotlinx.coroutines.flow.MutableStateFlow("")
    val searchTitle: kotlinx.coroutines.flow.StateFlow<String> get() = _searchTitle

    private val _selectedThemeLiveData = MutableLiveData<Resource<Ranking>>()
    val selectedThemeLiveData: LiveData<Resource<Ranking>> get() = _selectedThemeLiveData

    var currentThemePage: Int = 1
        private set
    var currentThemeAttribute: Int = 1
        private set
    var searchTypeFilter: String = ""

    fun loadRankingTheme(ranking: Ranking) {
        // The detail response becomes a RankingTheme, is posted as the current detail, and is then
        // flat-mapped into the page content request. The success callback therefore receives the
        // theme and content pair.
        getRankingThemeDetailUseCase.execute(ranking.id)
            .doOnSubscribe { _themeUiState.postValue(ThemeUiState.ThemeUiIdle) }
            .doOnSuccess { ranking.searchTitle?.let { _searchTitle.value = it } }
            .doOnError { _themeUiState.postValue(ThemeUiState.ThemeUiError(it)) }
            .flatMap { response ->
                val domain = RankingTheme.from(response)
                _currentThemeDetail.postValue(domain)
                createThemeDetailSingle(domain, currentThemePage)
            }
            .applySchedulers()
            .subscribeResult(
                { (theme, entity) -> updateThemeState(theme, entity) },
                {
                    AppLogger.logError(it)
                    // A failure anywhere in the chain, whether in the detail or the content
                    // request, ends here as ErrorState. Detail errors have also set ThemeUiError
                    // through doOnError.
                    _uiState.value = RankingUiState.ErrorState(it)
                }
            )
            .addTo(compositeDisposable)
    }

    private var themeDetailDisposable: Disposable? = null

    fun fetchThemeDetail(theme: RankingTheme, page: Int) {
        // An earlier page's load still running is disposed, so its result can't land last.
        themeDetailDisposable?.dispose()
        // This disposable is also added to compositeDisposable, so clearing the view model
        // disposes it too.
        themeDetailDisposable = createThemeDetailSingle(theme, page)
            .applySchedulers()
            .subscribeResult(
                { result -> updateThemeState(result.first, result.second) },
                {
                    AppLogger.logError(it)
                    _uiState.value = RankingUiState.ErrorState(it)
                }
            )
            .addTo(compositeDisposable)
    }

    fun loadThemes(themeId: Int, categoryId: Int) {
        getRankingThemeUseCase.execute()
            .applySchedulers()
            .subscribeResult(
                { response -> applyThemes(themeId, categoryId, response.map { Ranking.from(it) }) },
                {
                    AppLogger.logError(it)
                    _themeUiState.value = ThemeUiState.ThemeUiError(it)
                }
            )
            .addTo(compositeDisposable)
    }

    // Title depends on the kind of the selected ranking; null when no rule applies.
    fun resolveTitle(theme: RankingTheme, page: Int): String? {
        // Category rankings use the page's category code as the title.
        if (_selectedTheme.value?.isCategoryRanking == true) {
            return theme.categoryCode(page)
        }
        if (_selectedTheme.value?.isSubThemeRanking == true || _selectedTheme.value?.isLinkedThemeRanking == true) {
            // Sub-theme and linked-theme rankings give an empty string, not null, when the page
            // has no category or its theme has no name.
            return theme.findCategory(page)?.theme?.name ?: ""
        }
        return null
    }

    fun selectPage(page: Int) {
        // This value is provisional: when a detail is loaded, createThemeDetailSingle replaces it
        // with the matched category id, or -1.
        currentThemePage = page
        // Nothing is fetched or tracked until a theme detail has been loaded.
        _currentThemeDetail.value?.let {
            fetchThemeDetail(it, page)
            trackThemeClick(it, page)
        }
    }

    fun selectRankingById(rankingId: Int, page: Int) {
        // This is null when no loaded theme has the id. It selects without loading anything.
        this._selectedTheme.value = themesInternal.firstOrNull { it.id == rankingId }
        this.currentThemePage = page
    }

    private fun trackThemeClick(theme: RankingTheme, page: Int) {
        val bundle = bundleOf(
            "category_code" to theme.categoryCode(page),
            "english_name" to theme.englishName
        )
        // For product attributes, the page itself is sent as the attribute id.
        if (theme.isProductAttribute(page)) {
            bundle.putInt("product_attribute_id", page)
        }
        // The filter is included unless the theme disables filtering; an empty searchTypeFilter is
        // still sent then.
        if (!theme.isFilterDisabled) {
            bundle.putString("filter", searchTypeFilter)
        }
        // The navigation event pairs the theme kind with the tracking bundle.
        _navigationEvent.value = theme.kind to bundle
    }

    private fun applyThemes(themeId: Int, page: Int, themes: List<Ranking>) {
        // Falls back to the theme with the highest id when themeId is absent; an empty list sets
        // ThemeUiError.
        val selectedRanking = themes.firstOrNull { it.id == themeId } ?: themes.sortedWith(compareBy<Ranking> { it.id }).lastOrNull()
        if (selectedRanking == null) {
            _themeUiState.value = ThemeUiState.ThemeUiError(Throwable())
            return
        }
        _selectedTheme.value = selectedRanking
        _selectedThemeLiveData.value = Resource(selectedRanking)
        this.currentThemePage = page
        // Themes are appended to what is already held.
        this.themesInternal.addAll(themes)
    }

    private fun updateThemeState(theme: RankingTheme, result: RankingProductsResult) {
        val isShopping = theme.kind == RankingItem.Kind.SHOPPING
        val state = when (result) {
            is RankingProductsResult.BrandEntity -> {
                when (theme.kind) {
                    RankingItem.Kind.BRAND -> RankingUiState.ContentState.BrandContent(result)
                    else -> RankingUiState.ErrorState(Throwable())
                }
            }
            is RankingProductsResult.ProductEntity -> {
                when (theme.layoutType) {
                    // Only the list layout receives the shopping flag.
                    ThemeLayoutType.LIST -> RankingUiState.ContentState.ListContent(result, isShopping)
                    ThemeLayoutType.GRID -> RankingUiState.ContentState.GridContent(result)
                    // A BRAND layout cannot render product results, so it becomes an error state.
                    ThemeLayoutType.BRAND -> RankingUiState.ErrorState(Throwable())
                }
            }
        }
        _uiState.value = state
    }

    /**
     * These state updates run when the Single is built, not when it is subscribed, so title and
     * ThemeUiSuccess change even if the request later fails.
     */
    private fun createThemeDetailSingle(theme: RankingTheme, page: Int): Single<Pair<RankingTheme, RankingProductsResult>> {
        val attribute = theme.findCategory(page)
        val id = attribute?.attributes?.firstOrNull()?.id
        // The value is -1 when no category matches the page; loadRanking later treats a negative
        // page as "no category".
        currentThemePage = attribute?.id ?: -1
        // The attribute is resolved with a fallback chain. For example, for page 4 with no direct
        // attribute match, in a category whose first attribute is 12, it becomes 12. With no
        // category at all, it becomes 4 and currentThemePage becomes -1.
        currentThemeAttribute = theme.findAttribute(page)?.id ?: id ?: page
        _title.value = resolveTitle(theme, page)
        _themeUiState.postValue(ThemeUiState.ThemeUiSuccess(theme, currentThemePage, currentThemeAttribute))
        // The theme kind selects the use case; each is always asked for its first page, regardless
        // of the page argument.
        val source = when (theme.kind) {
            RankingItem.Kind.BRAND -> getCombineRankingBrandsUseCase.execute(currentThemeAttribute, 1, theme.queryOption)
            RankingItem.Kind.SHOPPING -> getCombineRankingGoodsUseCase.execute(currentThemeAttribute, theme.queryType, 1, theme.queryOption)
            // Deep-link themes have no content to fetch, so the chain fails into ErrorState.
            RankingItem.Kind.DEEP_LINK -> Single.error<RankingProductsResult>(Throwable())
            else -> getCombineRankingProductsUseCase.execute(currentThemeAttribute, theme.queryType, 1, theme.queryOption)
        }
        return source
            .map { theme to it }
            .doOnSubscribe { _uiState.postValue(RankingUiState.LoadingState) }
    }

    fun isThemeSelected(): Boolean {
        // This is true only when the theme UI is in its success state and the loaded detail marks
        // that state's attribute id as a product attribute.
        val ui = themeUiState.value as? ThemeUiState.ThemeUiSuccess ?: return false
        return currentThemeDetail.value?.isProductAttribute(ui.attributeId) == true
    }

    fun emitRefreshEvent() {
        _uiEvent.value = RankingUiEvent.Refresh
    }

    fun emitCloseEvent() {
        _uiEvent.value = RankingUiEvent.Close
    }

    fun emitThemeClick(theme: RankingTheme) {
        _uiEvent.value = RankingUiEvent.ThemeClick(theme)
    }

    // What RankingDetailRoute reads and calls.
    val ranking: LiveData<Ranking?> get() = selectedTheme
    val productUiState: LiveData<RankingUiState> get() = uiState
    var themeName: String = ""
        private set
    var categoryCode: String = ""
        private set

    fun loadRanking(ranking: Ranking) {
        // opened without a category (a link, a brand title): the ranking's own category
        if (currentThemePage < 0) ranking.categoryId?.let { currentThemePage = it }
        loadRankingTheme(ranking)
    }

    fun updateThemeName(name: String) {
        themeName = name
    }

    fun updateCategoryCode(code: String) {
        categoryCode = code
    }

    fun updateSelectedIndex(index: Int) = selectPage(index)

    fun selectTheme(theme: RankingTheme) = emitThemeClick(theme)

    fun onBrandTitleClick() = emitRefreshEvent()

    /** The title's tap lists the themes in the sheet. */
    fun onTopBarRankingClick() {
        // _uiEvents is declared below but is initialized during construction, before this method
        // can be called.
        _uiEvents.value = BottomSheetEvent.Shortcuts
    }

    // What RankingBottomSheetRoute reads.
    private val _uiEvents = MutableLiveData<BottomSheetEvent>()
    val uiEvents: LiveData<BottomSheetEvent> get() = _uiEvents
    /**
     * page mirrors currentThemePage, including its -1 no-category value.
     */
    val page: Int get() = currentThemePage

    companion object
}
