/*
 * Backs the product detail screen. loadProductDetail fetches a product by product id, goods id or
 * sample id, pairs it with a sample-category trigger, and turns the result into a ProductDetail;
 * the LiveData fields and their map() views expose that detail to the UI. Each load resets a step
 * counter, and every finished part (the detail, banner ad, awards, goods, other view parts) adds
 * one through refreshCompareList until LOAD_STEP_COUNT hides the loading indicator. Compare-list
 * state lives in compareProducts and compareIdMap, and addCompareItem turns insert results into
 * CompareMessage events. setProductKey must run before loadProductDetail, because it sets the ids
 * and detailType that the load reads.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bannerad.RandomBannerAd
import bannerad.BannerAdUseCase
import bannertype.BannerType
import base.BaseEvent
import base.BaseViewModel
import brand.BrandEntity
import branddetail.BrandDetailUseCase
import compare.DeleteCompareProductUseCase
import compare.InsertCompareProductUseCase
import compare.ProductCompareUseCase
import comparemapper.CompareMapper
import comparestate.CompareItemResult
import dailyview.IncreaseView5TimesDailyUseCase
import dailyview.IsView5TimesDailyUseCase
import devtool.ProductDetailDevToolUseCase
import comparestate.IngredientInfo
import ingredientusecase.IngredientInfoUseCase
import io.reactivex.rxkotlin.addTo
import java.util.UUID
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.award.usecase.ProductsAwardsUseCase
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetGoodsViewCountUseCase
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetMaterialsUseCase
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductDetailUseCase
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetSampleCategoryUseCase
import kr.co.dralero.valrazo.domain.productdetail.usecase.UpdateGoodsViewCountUseCase
import kr.co.dralero.valrazo.domain.search.usecase.PostProductHistoryUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.IncreaseProductViewCountUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingWebserviceUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.compare.model.CompareProduct
import kr.co.dralero.valrazo.presentation.retrofit.subscribeCompletable
import kr.co.dralero.valrazo.presentation.retrofit.subscribeSingle
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import logging.AppLogger
import productdetail.BrandDetail
import productentity.ProductDetailTrigger
import productentity.SaleType
import productmodel.Material
import productmodel.Product
import productmodel.ProductCategory
import productmodel.ProductCompareMapper
import productmodel.ProductDetail
import productmodel.ProductDetailInfo
import productmodel.ProductDetailState
import productmodel.ProductPriceInfo
import productmodel.ProductType
import productmodel.SampleCategoryMapper
import producttab.ProductInfoEntry
import producttab.ProductTabs
import kr.co.dralero.valrazo.R
import rx.applyCompletableSchedulers
import rx.applySingleSchedulers
import salerequest.SaleRequestState

/**
 * All data work goes through the injected use cases. getCartCountUseCase feeds only the cart
 * count, and getUserIdUseCase's token serves as the user id for the daily-view and goods-view
 * calls.
 */
class ProductDetailViewModel(
    private val getProductDetailUseCase: GetProductDetailUseCase,
    private val getCartCountUseCase: ShoppingWebserviceUseCase,
    private val getProductsAwardsUseCase: ProductsAwardsUseCase,
    private val getProductCompareUseCase: ProductCompareUseCase,
    private val insertCompareProductUseCase: InsertCompareProductUseCase,
    private val deleteCompareProductUseCase: DeleteCompareProductUseCase,
    private val increaseProductViewCountUseCase: IncreaseProductViewCountUseCase,
    private val getIngredientInfoUseCase: IngredientInfoUseCase,
    private val getUserIdUseCase: GetUserTokenUseCase,
    private val getProductDetailDevToolUseCase: ProductDetailDevToolUseCase,
    private val getMaterialsUseCase: GetMaterialsUseCase,
    private val getBannerAdsRandomAdUseCase: BannerAdUseCase,
    private val getSampleCategoryUseCase: GetSampleCategoryUseCase,
    private val postProductHistoryUseCase: PostProductHistoryUseCase,
    private val getGoodsViewCountUseCase: GetGoodsViewCountUseCase,
    private val updateGoodsViewCountUseCase: UpdateGoodsViewCountUseCase,
    private val isView5TimesDailyUseCase: IsView5TimesDailyUseCase,
    private val increaseView5TimesDailyUseCase: IncreaseView5TimesDailyUseCase,
    private val getBrandDetailUseCase: BrandDetailUseCase,
) : BaseViewModel() {

    companion object {
        // Number of finished loading steps after which the loading indicator is hidden
        private const val LOAD_STEP_COUNT = 8
    }

    /**
     * Screen requests. The show, open and refresh methods below each wrap one of these in a
     * BaseEvent and set it on eventData with setValue, so they must be called on the main thread.
     */
    sealed class ViewEvent {
        class ShowProductDetail(val productDetail: ProductDetail) : ViewEvent()
        class OpenBrand(val uiName: String, val brand: BrandEntity) : ViewEvent()
        class ShowReview(val productDetail: ProductDetail) : ViewEvent()
        /**
         * This is a class rather than an object, so every call to requestRefresh produces a
         * distinct instance.
         */
        class RequestRefresh : ViewEvent()

        class ShowSale(val productDetail: ProductDetail) : ViewEvent()
    }

    /**
     * Chosen by setProductKey: Goods when a goods id of 0 or more is given, Product otherwise.
     * Only Goods stops loading with an error when its sale is not sold.
     */
    enum class DetailType {
        Product, Goods
    }

    /**
     * Produced by buildCompareResult. Each subtype keeps the CompareItemResult it came from, plus
     * the string resources the view shows as an alert, a confirm dialog or a toast.
     */
    sealed class CompareMessage(val insertResult: CompareItemResult) {
        class Alert(
            insertResult: CompareItemResult,
            val titleRes: Int
        ) : CompareMessage(insertResult)

        /**
         * The callback receives the user's choice. With true, it runs the insert again in replace
         * mode.
         */
        class Confirm(
            insertResult: CompareItemResult,
            val titleRes: Int,
            val messageRes: Int,
            val positiveRes: Int,
            val negativeRes: Int,
            val callback: (Boolean) -> Unit
        ) : CompareMessage(insertResult)

        class Toast(
            insertResult: CompareItemResult,
            val messageRes: Int
        ) : CompareMessage(insertResult)
    }

    /**
     * Reported to the view through errorLiveData rather than thrown. The message names the missing
     * part.
     */
    class NotEnoughException(val what: String) : Exception("Product detail requires '$what'")

    /**
     * Stays IDLE until a load or updateDialogState decides otherwise. SHOW and HIDE are only
     * written while isCompareOpened is true.
     */
    enum class DialogState {
        IDLE,
        SHOW,
        HIDE
    }

    /**
     * Set together with goodsId, sampleId and productName by setProductKey, and passed to the
     * detail use case on each load.
     */
    var productId: String? = null
    private var productNumber = 0
    /**
     * Null when the caller passed a negative id, which means there is no goods id.
     */
    var goodsId: Int? = null
    var sampleId: Int? = null
    var productName: String? = null
        private set
    var detailType: DetailType = DetailType.Product
        private set
    /**
     * Reset to 0 by loadProductDetail and raised by one for each finished loading step.
     */
    private val loadCountData = MutableLiveData(0)
    private val loadCountLiveData: LiveData<Int> = loadCountData
    private val productDetailData = MutableLiveData<ProductDetail>()
    val productDetailLiveData: LiveData<ProductDetail> = productDetailData
    /**
     * Returns the same LiveData instance as productDetailLiveData.
     */
    val productDetail: LiveData<ProductDetail> get() = productDetailData
    private val cartCountData = MutableLiveData<Int>()
    val cartCountLiveData: LiveData<Int> = cartCountData
    private val productIdData = MutableLiveData<Int>()
    val productIdLiveData: LiveData<Int> = productIdData
    private val errorData = MutableLiveData<NotEnoughException>()
    val errorLiveData: LiveData<NotEnoughException> = errorData
    private val buttonData = MutableLiveData<Boolean>()
    val buttonLiveData: LiveData<Boolean> = buttonData
    private val sampleSoldOutData = MutableLiveData<Boolean>()
    val sampleSoldOutLiveData: LiveData<Boolean> = sampleSoldOutData
    private val sampleAvailableData = MutableLiveData<Boolean>()
    val sampleAvailableLiveData: LiveData<Boolean> = sampleAvailableData
    private val scrolledData = MutableLiveData(false)
    val scrolledLiveData: LiveData<Boolean> = scrolledData
    private val expandedData = MutableLiveData(false)
    val expandedLiveData: LiveData<Boolean> = expandedData
    private val productNameData = MutableLiveData<String>()
    val productNameLiveData: LiveData<String> = productNameData
    /**
     * Stays true until the first updateDialogState call or until setFirstLoad changes it. It
     * allows the one-time SHOW decision.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Left mutable and public, so the view can also write the dialog state.
     */
    val dialogState = MutableLiveData(DialogState.IDLE)
    private val materialsData = MutableLiveData<List<Material>>()
    val materialsLiveData: LiveData<List<Material>> = materialsData
    private val materialCountData = MutableLiveData<Int>()
    private val materialCountLiveData: LiveData<Int> = materialCountData
    /**
     * materialsData keeps only the first four items, so this is true only when more exist. For
     * example, six materials give a list of four, a count of 6, and true.
     */
    val hasMoreMaterialsLiveData: LiveData<Boolean> = materialCountLiveData.map { it > 4 }
    /**
     * A missing sale counts as available, because null != true.
     */
    val isAvailableLiveData: LiveData<Boolean> = productDetailData.map { it.sale?.isSoldOut != true }
    val isFoodLiveData: LiveData<Boolean> =
        productDetailData.map { it.productDetailInfo.type == ProductType.FOOD }
    /**
     * True only for the two functional food categories, and only while the sale is not sold out. A
     * missing sale does not block it.
     */
    val isFunctionalFoodLiveData: LiveData<Boolean> = productDetailData.map {
        (it.category == ProductCategory.HEALTH_FUNCTIONAL_FOOD ||
            it.category == ProductCategory.FUNCTIONAL_LABELING_FOOD) &&
            it.sale?.isSoldOut != true
    }
    val isCosmeticLiveData: LiveData<Boolean> =
        productDetailData.map { it.productDetailInfo.type == ProductType.COSMETIC }
    val hasMaterialsLiveData: LiveData<Boolean> = materialsLiveData.map { it.isNotEmpty() }
    /**
     * Uses the same rule as isAvailableLiveData: a missing sale or a sale that is not sold out
     * counts as purchasable.
     */
    val isPurchasableLiveData: LiveData<Boolean> = productDetailData.map { it.sale?.isSoldOut != true }
    private val compareProducts = MutableLiveData<List<CompareProduct>>(emptyList())
    val compareProductsLiveData: LiveData<List<CompareProduct>> = compareProducts
    private val hasCompareProducts = MutableLiveData(false)
    val hasCompareProductsLiveData: LiveData<Boolean> = hasCompareProducts
    /**
     * Holds whatever list the awards use case returns. A failed load stores an empty list, so
     * observers still get a value.
     */
    private val awardsData = MutableLiveData<List<*>>()
    val awardsLiveData: LiveData<List<*>> = awardsData
    private val productInfoLive = MutableLiveData<ProductInfoEntry>()
    val productInfoLiveData: LiveData<ProductInfoEntry> = productInfoLive
    private val eventData = MutableLiveData<base.BaseEvent<ViewEvent>>()
    val eventLiveData: LiveData<base.BaseEvent<ViewEvent>> = eventData
    private val insertedEvents = MutableLiveData<base.BaseEvent<CompareMessage>>()
    val insertedEventLiveData: LiveData<base.BaseEvent<CompareMessage>> = insertedEvents
    private val refreshData = MutableLiveData<Unit>()
    val refreshLiveData: LiveData<Unit> = refreshData
    private val brandNameData = MutableLiveData<String>()
    val brandNameLiveData: LiveData<String> = brandNameData
    private val productIndexData = MutableLiveData<Int>()
    val productIndexLiveData: LiveData<Int> = productIndexData
    private val stockCountData = MutableLiveData<Int?>()
    val stockCountLiveData: LiveData<Int?> = stockCountData
    private val isSubProductData = MutableLiveData<Boolean>()
    val isSubProductLiveData: LiveData<Boolean> = isSubProductData
    private val bannerAdData = MutableLiveData<RandomBannerAd>()
    val bannerAdLiveData: LiveData<RandomBannerAd> = bannerAdData

    /** The promotion stamp shows when the product is in a promotion. */
    val stampVisible: LiveData<Boolean> = productDetailData.map { it.productDetailInfo.promotionStamp != null }

    /** The food type info shows for food (as [isFoodLiveData]). */
    val foodTypeInfoVisible: LiveData<Boolean> get() = isFoodLiveData

    /** The banner shows once a banner ad has come. */
    val bannerFlowVisible: LiveData<Boolean> = bannerAdLiveData.map { true }

    /** The price shows when the product has one. */
    val priceVisible: LiveData<Boolean> = productDetailData.map { it.product.price != null }

    /**
     * Keyed by product id. loadIngredients fills it from subscribe callbacks, and
     * getFirstCompareId reads it.
     */
    private val compareIdMap = HashMap<Int, IngredientInfo>()
    /**
     * Set by the view. Dialog state changes in updateDialogState and loadProductDetail only apply
     * while this is true.
     */
    var isCompareOpened = false
    /**
     * Passed to ProductDetailState.from for each loaded sale. Only this class can change it.
     */
    var isSaleAllowed = true
        private set

    /**
     * Compose snapshot state, so composables that read it recompose on change. It is null before
     * loadBrandProducts emits and after its flow fails.
     */
    var brandDetail by mutableStateOf<BrandDetail?>(null)
        private set

    /**
     * Replaced with a fresh random UUID on every successful detail load.
     */
    var requestId: String? = null

    /**
     * Must be assigned before compareItemCallback fires. Reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onCompareItemDelete: () -> Unit

    val compareItemCallback: ProductDetailActivity.OnPositionClickListener =
        object : ProductDetailActivity.OnPositionClickListener {
            // Runs the view's hook first, then removes the item at the clicked position.
            override fun onClick(position: Int) {
                onCompareItemDelete.invoke()
                removeCompareItem(position)
            }
        }

    /**
     * Returns 0 when no ingredient info is stored for the product or when its info has no compare
     * items. For example, it returns 0 for id 12 before loadIngredients has answered for 12.
     */
    fun getFirstCompareId(productId: Int): Int {
        return compareIdMap[productId]?.compareItems?.firstOrNull()?.compareId ?: 0
    }

    fun buildCompareResult(
        insertResult: CompareItemResult,
        replaceCompareItem: () -> Unit
    ): CompareMessage {
        // Add and AlreadyAdded become toasts and Full becomes an alert. Both type-diverged results
        // ask for confirmation before replacing.
        return when (insertResult) {
            is CompareItemResult.Add ->
                CompareMessage.Toast(insertResult, R.string.add_compare_item)

            is CompareItemResult.AlreadyAdded ->
                CompareMessage.Toast(insertResult, R.string.compare_toast_already_put)

            is CompareItemResult.Full ->
                CompareMessage.Alert(insertResult, R.string.comparealert_titleproductnomore)

            is CompareItemResult.TypeDivergedCosmetic ->
                CompareMessage.Confirm(
                    insertResult,
                    R.string.comparealert_titletypedivergedcosmetic,
                    R.string.comparealert_messagetypedivergedcosmetic,
                    R.string.comparealert_positivetypediverged,
                    R.string.cancel
                ) { confirmed ->
                    if (confirmed) {
                        // A cancelled dialog passes false, so nothing is replaced.
                        replaceCompareItem()
                    }
                }

            is CompareItemResult.TypeDivergedFood ->
                CompareMessage.Confirm(
                    insertResult,
                    R.string.comparealert_titletypedivergedfood,
                    R.string.comparealert_messagetypedivergedfood,
                    R.string.comparealert_positivetypediverged,
                    R.string.cancel
                ) { confirmed ->
                    if (confirmed) {
                        replaceCompareItem()
                    }
                }
        }
    }

    /**
     * The insert returns its result directly, so the message and any success handling happen
     * within this call. The replace closure calls this method again with replace = true, and that
     * second insert's result goes through the same path.
     */
    fun addCompareItem(
        product: Product,
        productType: ProductType,
        replace: Boolean = false,
        onSuccess: (Boolean) -> Unit
    ) {
        // The compare id comes from compareIdMap and is 0 when ingredients were not loaded for
        // this product.
        val compareProduct =
            ProductCompareMapper.map(product, getFirstCompareId(product.id), productType)
        val replaceCompareItem = {
            addCompareItem(product, productType, true, onSuccess)
        }
        val compareItem =
            insertCompareProductUseCase.insert(CompareMapper.toEntity(compareProduct), replace)
        val compareResult = buildCompareResult(compareItem, replaceCompareItem)
        insertedEvents.value = base.BaseEvent(compareResult)
        // Only an Add result counts as success. Every other result only produces the message
        // above.
        if (compareItem == CompareItemResult.Add) {
            onSuccess(replace)
            refreshCompareListCount()
        }
    }

    /**
     * On the first call, a main (non-sub) product that is not allowed for sale and has no sale
     * request gets SHOW, then the method returns. Every later call, or a first call that misses
     * any condition, gets HIDE. Both branches clear isFirstLoad, so SHOW can happen at most once
     * unless setFirstLoad(true) is called.
     */
    fun updateDialogState(productDetail: ProductDetail, saleRequestState: SaleRequestState) {
        if (isFirstLoad && !productDetail.isSubProduct && !productDetail.productDetailInfo.isSaleAllowed && !saleRequestState.isRequested) {
            isFirstLoad = false
            if (isCompareOpened) {
                dialogState.value = DialogState.SHOW
            }
            return
        }
        isFirstLoad = false
        if (isCompareOpened) {
            dialogState.value = DialogState.HIDE
        }
    }

    fun showProductDetail(productDetail: ProductDetail) {
        eventData.value = base.BaseEvent(ViewEvent.ShowProductDetail(productDetail))
    }

    fun openBrand(uiName: String, brand: BrandEntity) {
        eventData.value = base.BaseEvent(ViewEvent.OpenBrand(uiName, brand))
    }

    fun showReview(productDetail: ProductDetail) {
        eventData.value = base.BaseEvent(ViewEvent.ShowReview(productDetail))
    }

    fun requestRefresh() {
        eventData.value = base.BaseEvent(ViewEvent.RequestRefresh())
    }

    fun showSale(productDetail: ProductDetail) {
        eventData.value = base.BaseEvent(ViewEvent.ShowSale(productDetail))
    }

    /**
     * Loads awards for the given ids. Success and failure each count as one loading step, so a
     * failed request still moves the loading indicator toward hiding.
     */
    fun loadCompareProducts(productIds: List<Int>) {
        getProductsAwardsUseCase.load(productIds, true)
            .applySingleSchedulers()
            .subscribe({
                awardsData.value = it
                refreshCompareList()
            }, {
                awardsData.value = emptyList<Any>()
                refreshCompareList()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Sub-products get their own tab set, and every other product gets the standard product tabs.
     */
    fun getSaleTabs(productDetail: ProductDetail) =
        if (productDetail.isSubProduct) {
            ProductTabs.subProductTabs()
        } else {
            ProductTabs.productTabs()
        }

    /**
     * Collects in viewModelScope, so collection stops when the ViewModel is cleared. Each emission
     * replaces brandDetail, and an upstream error sets it to null.
     */
    fun loadBrandProducts(brandId: Int) {
        viewModelScope.launch {
            getBrandDetailUseCase.load(brandId)
                .catch {
                    brandDetail = null
                }
                .collect {
                    brandDetail = it
                }
        }
    }

    fun getUserId(): String = getUserIdUseCase.getUserToken()

    /**
     * A result that is not an Int, or an error, shows as a cart count of 0.
     */
    fun loadCartCount() {
        getCartCountUseCase.load()
            .subscribe({
                cartCountData.value = it as? Int ?: 0
            }, {
                cartCountData.value = 0
            })
            .addTo(compositeDisposable)
    }

    /** The buy bar has its goods' amount: one loading step. */
    fun onGoodsLoaded() = increaseLoadingCount()

    /** Goods went into the cart: the top bar's count follows. */
    fun onCartAdded() = loadCartCount()

    /**
     * Returns the count the use case reports after increasing it.
     */
    fun increaseProductViewCount(): Int = increaseProductViewCountUseCase.increase()

    /** One loading step of the screen's parts (the CTA's sale request state, the obsolete notice) has finished. */
    fun increaseLoadingCount() = refreshCompareList()

    // Counts finished loading steps and hides the loading indicator once all of them are done
    fun refreshCompareList() {
        // For example, the eighth finished step makes count 8, which reaches LOAD_STEP_COUNT and
        // hides loading. Any later step calls setLoading(false) again.
        val count = (loadCountData.value ?: 0) + 1
        loadCountData.value = count
        if (count >= LOAD_STEP_COUNT) {
            setLoading(false)
        }
    }

    /**
     * Without a user token it does nothing. Otherwise it adds one to that user's daily view count.
     */
    suspend fun requestSale() {
        if (getUserId().isEmpty()) return
        increaseView5TimesDailyUseCase.increase(getUserId())
    }

    /**
     * Reads the stored compare list synchronously, maps it for the UI, and updates the non-empty
     * flag from the same snapshot.
     */
    fun refreshCompareListCount() {
        val products = getProductCompareUseCase.load()
        compareProducts.value = products.map { CompareMapper.toCompareProduct(it) }
        hasCompareProducts.value = products.isNotEmpty()
    }

    /**
     * Negative goodsId and sampleId values mean "none".
     */
    fun setProductKey(
        productId: String?,
        productNumber: Int,
        goodsId: Int,
        productName: String?,
        sampleId: Int
    ) {
        this.productId = productId
        this.productNumber = productNumber
        this.goodsId = goodsId.takeIf { id -> id > -1 }
        this.productName = productName
        this.sampleId = sampleId.takeIf { id -> id > -1 }
        // For example, goodsId -1 becomes null and selects Product, while goodsId 0 stays 0 and
        // selects Goods.
        detailType = when {
            this.goodsId != null -> {
                DetailType.Goods
            }

            else -> {
                DetailType.Product
            }
        }
    }

    /**
     * Resets the step counter and shows loading, then fetches the detail and chains the
     * sample-category lookup onto it. If that lookup fails, an empty ProductDetailTrigger replaces
     * it, so the detail still shows.
     */
    fun loadProductDetail() {
        loadCountData.value = 0
        setLoading(true)
        val disposable = getProductDetailUseCase.load(productId, goodsId, sampleId)
            .flatMap { entity ->
                getSampleCategoryUseCase.load(entity)
                    .onErrorReturn {
                        entity to ProductDetailTrigger()
                    }
            }
            .subscribeSingle(onSuccess@{ (product, trigger) ->
                requestId = UUID.randomUUID().toString()
                // A discount applies only to a NORMAL sale. For example, a SAMPLE sale with
                // discount rate 10 gives null here.
                val discountRate = product.sale?.discountRate
                    ?.takeIf {
                        product.sale?.saleType == SaleType.NORMAL
                    }
                // The trigger applies only to a non-sample sale with no discount, so the price
                // info never carries both a discount rate and trigger fields.
                val productDetailTrigger = trigger
                    .takeIf {
                        product.sale?.saleType != SaleType.SAMPLE && discountRate == null
                    }
                val productPriceInfo = ProductPriceInfo(
                    discountRate = discountRate,
                    originPrice = productDetailTrigger?.originPrice,
                    giftThreshold = productDetailTrigger?.giftThreshold,
                    giftPartition = productDetailTrigger?.giftPartition,
                    description = productDetailTrigger?.description,
                )
                val saleInfo = product.sale
                    ?.let { ProductDetailState.from(it, isSaleAllowed) }
                // A goods view whose sale is not sold reports an error and returns. No detail
                // LiveData is written and no loading step is counted.
                if (detailType == DetailType.Goods && saleInfo != null && saleInfo.isNotSold) {
                    setNotEnoughException(NotEnoughException("노출이 중지된 상품입니다."))
                    return@onSuccess
                }
                // For a product view, a sale that is not sold is dropped, so the screen shows the
                // product without sale info.
                val sale = saleInfo?.takeIf { info ->
                    !info.isNotSold
                }
                // Set synchronously, so the map() views derived from productDetailData update
                // before the posted values below arrive.
                productDetailData.value = ProductDetail(
                    product = product.summary.contents,
                    productDetailInfo = ProductDetailInfo.from(product.product),
                    sale = sale,
                    search = product.relatedProducts.map { item -> Product.from(item) },
                    priceInfo = productPriceInfo
                )
                productIdData.value = product.summary.contents.id
                // Reads the value set just above. postValue delivers it to observers later, on the
                // main thread.
                isSubProductData.postValue(productDetailLiveData.value?.isSubProduct ?: false)
                stockCountData.postValue(sale?.stockCount)
                brandNameData.postValue(product.product.brandName)
                productIndexData.postValue(product.product.index)
                productInfoLive.value = ProductInfoEntry(
                    product.summary.title,
                    product.summary.url
                )
                // Hides the compare dialog when the product is on sale or discontinued.
                if ((sale != null || product.product.isDiscontinued) && isCompareOpened) {
                    dialogState.value = DialogState.HIDE
                }
                // Only the two functional food categories load materials.
                val category = productDetailLiveData.value?.productDetailInfo?.category
                if (category == ProductCategory.HEALTH_FUNCTIONAL_FOOD
                    || category == ProductCategory.FUNCTIONAL_LABELING_FOOD
                ) {
                    loadSampleCategories(product.product.index)
                }
                // Records the view in product history. The goods id comes from the raw sale and
                // may be null.
                postViewCount(product.product.index, product.sale?.goodsId)
                // The detail itself counts as one loading step.
                refreshCompareList()
            }, {
                // On failure only the error state is set. The step counter does not advance.
                updateState(BaseViewModel.ErrorState())
            })
        compositeDisposable.add(disposable)
    }

    fun isDevToolEnabled(): Boolean = getProductDetailDevToolUseCase.isEnabled()

    fun setSampleAvailable(value: Boolean) {
        sampleAvailableData.postValue(value)
    }

    /**
     * Sends one request per id. A failed request is ignored, so that id keeps no entry and
     * getFirstCompareId returns 0 for it.
     */
    fun loadIngredients(productIds: List<Int>) {
        productIds.forEach { productId ->
            getIngredientInfoUseCase.load(productId)
                .subscribeSingle({
                    compareIdMap[productId] = IngredientInfo.from(it)
                }, {})
                .addTo(compositeDisposable)
        }
    }

    /**
     * Returns false without a user token. Otherwise it asks the use case about that user.
     */
    suspend fun isViewedToday(): Boolean {
        if (getUserId().isEmpty()) return false
        return isView5TimesDailyUseCase.check(getUserId())
    }

    /**
     * Keeps at most four mapped items for display and stores the full count for
     * hasMoreMaterialsLiveData. Errors are only logged.
     */
    private fun loadSampleCategories(brandId: Int) {
        getMaterialsUseCase.load(brandId)
            .subscribeSingle({
                val sampleCategoryItems =
                    it.map { sampleCategory -> SampleCategoryMapper.map(sampleCategory) }
                materialsData.value = sampleCategoryItems.take(4)
                materialCountData.value = sampleCategoryItems.size
            }, {
                AppLogger.e(it)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Counts exactly one loading step whether ads are off, the ad loads, or the request fails.
     */
    fun loadBannerAd(ads: Boolean) {
        if (ads) {
            getBannerAdsRandomAdUseCase.load(BannerType.PRODUCT_DETAIL_TOP)
                .applySingleSchedulers()
                .subscribeSingle({ randomBannerAd ->
                    bannerAdData.value = randomBannerAd
                    refreshCompareList()
                }, {
                    refreshCompareList()
                })
                .addTo(compositeDisposable)
        } else {
            refreshCompareList()
        }
    }

    fun setSampleSoldOut(soldOut: Boolean) {
        sampleSoldOutData.postValue(soldOut)
    }

    /**
     * Failures are only printed. The screen is not affected.
     */
    private fun postViewCount(productIndex: Int, goodsId: Int?) {
        postProductHistoryUseCase.post(productIndex, goodsId)
            .applyCompletableSchedulers()
            .subscribeCompletable({}, {
                it.printStackTrace()
            })
            .addTo(compositeDisposable)
    }

    /**
     * A position outside the list deletes nothing, but the list and its flag are still reloaded.
     */
    fun removeCompareItem(position: Int) {
        compareProducts.value?.getOrNull(position)?.let { product ->
            deleteCompareProductUseCase.delete(CompareMapper.toEntity(product))
        }
        refreshCompareListCount()
    }

    fun notifyRefresh() {
        refreshData.value = Unit
    }

    fun setButtonEnabled(enable: Boolean) {
        buttonData.postValue(enable)
    }

    fun setFirstLoad(isFirstLoad: Boolean) {
        this.isFirstLoad = isFirstLoad
    }

    /**
     * Null is ignored, so errorLiveData keeps its last value.
     */
    fun setNotEnoughException(exception: NotEnoughException?) {
        if (exception != null) {
            errorData.value = exception
        }
    }

    fun setTitle(text: String) {
        productNameData.value = text
    }

    /**
     * Returns three copies of the same placeholder tab.
     */
    fun getPlaceholderTabs(): List<ProductTabs.Tab> {
        val placeholder = ProductTabs.Tab.PLACEHOLDER
        return listOf(placeholder, placeholder, placeholder)
    }

    fun setExpanded(expanded: Boolean) {
        expandedData.value = expanded
    }

    fun setScrolled(scrolled: Boolean) {
        scrolledData.value = scrolled
    }

    /**
     * Returns the use case's result for the current user and goods id unchanged.
     */
    fun getGoodsViewCount(goodsId: Int) = getGoodsViewCountUseCase.load(getUserId(), goodsId)

    /**
     * Updates the goods view count for the current user token.
     */
    suspend fun updateGoodsViewCount(productId: Int, goodsId: Int) {
        updateGoodsViewCountUseCase.update(getUserId(), productId, goodsId)
    }
}
