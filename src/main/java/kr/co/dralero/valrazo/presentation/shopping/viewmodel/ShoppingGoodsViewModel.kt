/*
 * Pages through shopping goods for a selected category, sort order and attribute, and appends each
 * page to a LiveData list. `fetchNextPage` checks `hasNext` and `isFetching`, then
 * `buildGoodsRequest` picks a repository call, passing the current list size as `itemsLoaded`.
 * Changing the category, the sort order or the attribute calls `resetGoods`, which clears the list
 * and cancels the request in flight. `setSortOrder` must run before the first `fetchNextPage`,
 * because `buildGoodsRequest` requires a non-null sort order. The class also builds the two
 * special category tabs from a category response.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import benefit.GoodsSortType
import category.CategoryCode
import category.CategoryCode.CategoryCodeType.ALL_CATEGORY_CODE
import category.CategoryCode.CategoryCodeType.LIMITED_PRICE_CATEGORY_CODE
import category.CategoryCode.CategoryCodeType.ONLY_HWAHAE_CATEGORY_CODE
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import model.Goods
import app.identity.ProductAttribute
import repository.ShoppingGoodsRepository
import app.categories.CategoryResponse
import tab.CategoryTab
import tab.CategoryTabMapper
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.Disposable

class ShoppingGoodsViewModel(
    private val shoppingRepository: ShoppingGoodsRepository
) : BaseViewModel() {

    /**
     * Set just before a request starts and cleared in `doFinally`, so only one page request runs
     * at a time.
     */
    private var isFetching = false

    /**
     * Held so that `resetGoods` can cancel a request started for the old filters before its page
     * is appended to the cleared list.
     */
    private var fetchDisposable: Disposable? = null

    var selectedCategoryCode: String = ""
        set (value) {
            // Assigning the current value again does nothing; a new value clears the goods before
            // it is stored.
            if (field != value) {
                resetGoods()
            }
            field = value
        }

    private var attribute: ProductAttribute? = null
    fun getAttributeId(): Int? = attribute?.id
    private val goodsLiveData = MutableLiveData<List<Goods>>()
    private val goodsListLiveData: LiveData<List<Goods>> = goodsLiveData
    private val sortOrderLiveData = MutableLiveData<List<GoodsSortType>>()
    private val sortOrderListLiveData: LiveData<List<GoodsSortType>> = sortOrderLiveData
    private val attributeLiveData = MutableLiveData<List<ProductAttribute>>()
    private val attributeListLiveData: LiveData<List<ProductAttribute>> = attributeLiveData

    /**
     * Becomes false once a page comes back empty; only `resetGoods` sets it back to true.
     */
    private var hasNext = true

    fun fetchNextPage() {
        if (!hasNext) {
            timber.log.Timber.d("fetch canceled. 'has next' is false")
            return
        }

        if (isFetching) {
            timber.log.Timber.d("fetch canceled. already fetching a sale good.")
            return
        }

        isFetching = true

        // Results are observed on the main thread because the callback assigns
        // `goodsLiveData.value` and changes the flags; `doFinally` also runs when `resetGoods`
        // disposes the request, so `isFetching` is cleared then too.
        val single = buildGoodsRequest()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { showRefreshing() }
            .doFinally {
                isFetching = false
                hideRefreshing()
            }

        fetchDisposable = ApiCallHelper.execute(
                single,
                {
                    // An empty page stops further paging; appending it below leaves the list
                    // unchanged.
                    if (it.isEmpty()) {
                        hasNext = false
                    }

                    // Example: with 20 goods loaded and 20 more returned, the list becomes 40
                    // items and the next request sends `itemsLoaded` = 40.
                    goodsLiveData.value = listOf(goodsLiveData.value ?: emptyList(), it).flatten()
                },
                { timber.log.Timber.e(it) }
            ).addTo(disposables())
    }

    private fun buildGoodsRequest(): Single<List<Goods>> {
        // Throws `IllegalStateException` if `setSortOrder` has never set a value.
        val sortOrder = checkNotNull(sortOrderListLiveData.value)
        // Only the all, valrazo-only and limited-price codes are handled here; any other code that
        // passes isValid throws.
        return if (CategoryCode.isValid(selectedCategoryCode)) {
            when (CategoryCode.CategoryCodeType.fromCode(selectedCategoryCode)) {
                ALL_CATEGORY_CODE -> fetchAllCategories(sortOrder)
                ONLY_HWAHAE_CATEGORY_CODE -> fetchValrazoOnly(sortOrder)
                LIMITED_PRICE_CATEGORY_CODE -> fetchLimitedPrice(sortOrder)
                else -> throw IllegalStateException("not supported category : $selectedCategoryCode")
            }
        } else {
            // Codes that fail `isValid` are treated as ordinary category codes, and only this path
            // sends the selected attribute.
            fetchGoodsByCategory(categoryCode = selectedCategoryCode, attribute = attribute, sortOrder = sortOrder)
        }
    }

    private fun fetchValrazoOnly(sortOrder: List<GoodsSortType>): Single<List<Goods>> {
        return shoppingRepository.getGoods(
            containFreeDeliveryFee = true,
            ltOnly = true,
            sortTypes = sortOrder.map { it.value },
            itemsLoaded = goodsLiveData.value?.size ?: 0
        ).map { goodsList ->
            goodsList.map { with(Goods) { it.toGoods() } }
        }
    }

    /**
     * `page` defaults to null, and `buildGoodsRequest` never passes it.
     */
    private fun fetchGoodsByCategory(categoryCode: String, attribute: ProductAttribute?, sortOrder: List<GoodsSortType>, page: Int? = null): Single<List<Goods>> {
        return shoppingRepository.requestGoodsByCategory(
            categoryCode = categoryCode,
            attributeId = attribute?.id,
            containFreeDeliveryFee = true,
            sortTypes = sortOrder.map { it.value },
            itemsLoaded = goodsLiveData.value?.size ?: 0,
            page = page
        ).map { goodsList ->
            goodsList.map { with(Goods) { it.toGoods() } }
        }
    }

    fun resetGoods() {
        fetchDisposable?.dispose()
        hasNext = true
        // An empty list makes the next request send `itemsLoaded` = 0.
        goodsLiveData.value = emptyList()
    }

    fun setSortOrder(sortOrder: List<GoodsSortType>) {
        // List equality compares elements in order, so the same sort types in a different order
        // count as a change and reset the goods.
        if (sortOrderLiveData.value != sortOrder) {
            resetGoods()
            sortOrderLiveData.value = sortOrder
        }
    }

    fun getSortOrderLiveData(): LiveData<List<GoodsSortType>> {
        return sortOrderListLiveData
    }

    fun setAttribute(attribute: ProductAttribute) {
        // Only a different attribute resets the list; the attribute can be replaced but never set
        // back to null.
        if (this.attribute != attribute) {
            resetGoods()
            this.attribute = attribute
        }
    }

    fun getGoodsListLiveData(): LiveData<List<Goods>> {
        return goodsListLiveData
    }

    fun getAttributeListLiveData(): LiveData<List<ProductAttribute>> {
        return attributeListLiveData
    }

    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            showRefreshing()
        } else {
            hideRefreshing()
        }
    }

    // Each special category becomes a tab with a single "all" child entry
    fun buildCategoryTabs(responseCategories: CategoryResponse): List<CategoryTab> {
        val categoryTabs: MutableList<CategoryTab> = mutableListOf()

        // A tab is added only if the category is present and the mapper returns non-null; the
        // valrazo tab always comes before the low-price tab.
        val valrazoTab =
            responseCategories.categories?.find { it.code == ONLY_HWAHAE_CATEGORY_CODE.code }
        valrazoTab?.run {
            val tabTitle = CategoryTabMapper.toCategoryTab(valrazoTab)
            // `tabTitle` and `categoryTab` are the same mapped tab, so the parent and its child
            // share every field except the child's id and name.
            tabTitle?.let { categoryTab ->
                categoryTabs.add(categoryTab.copy(children = listOf(tabTitle.copy(id = -1, name = "전체"))))
            }
        }

        val lowPriceTab =
            responseCategories.categories?.find { it.code == LIMITED_PRICE_CATEGORY_CODE.code }
        lowPriceTab?.run {
            val tabTitle = CategoryTabMapper.toCategoryTab(lowPriceTab)
            tabTitle?.let { categoryTab ->
                categoryTabs.add(categoryTab.copy(children = listOf(tabTitle.copy(id = -1, name = "전체"))))
            }
        }

        return categoryTabs
    }

    private fun fetchAllCategories(sortOrder: List<GoodsSortType>): Single<List<Goods>> {
        val freeDeliveryFee = true
        // Unlike the valrazo-only and limited-price requests, this sets neither `ltOnly` nor
        // `isLimitedPrice`.
        return shoppingRepository.getGoods(
            containFreeDeliveryFee = freeDeliveryFee,
            sortTypes = sortOrder.map { it.value },
            itemsLoaded = goodsLiveData.value?.size ?: 0
        ).map { goodsList ->
            goodsList.map { with(Goods) { it.toGoods() } }
        }
    }

    /**
     * Matches `fetchAllCategories` except for `isLimitedPrice` = true.
     */
    private fun fetchLimitedPrice(sortOrder: List<GoodsSortType>): Single<List<Goods>> {
        return shoppingRepository.getGoods(
            isLimitedPrice = true,
            containFreeDeliveryFee = true,
            sortTypes = sortOrder.map { it.value },
            itemsLoaded = goodsLiveData.value?.size ?: 0
        ).map { goodsList ->
            goodsList.map { with(Goods) { it.toGoods() } }
        }
    }
}
