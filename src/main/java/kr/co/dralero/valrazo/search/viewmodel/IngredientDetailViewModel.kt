/*
 * Backs a product comparison screen by keeping the compared products in an observable list and
 * turning view clicks into analytics events and screen launches. Summary and label clicks log an
 * event, fetch the product's ingredients and purposes asynchronously, and then open the ingredient
 * detail screen with the results as intent extras. Price and item clicks open product detail,
 * while ranking and review clicks use the injected intent factories, which must be assigned before
 * any click. The nested Bindings object holds data-binding adapters that rebuild child TextViews
 * for weight bars, name lists, keywords and name/value rows.
 */
package kr.co.dralero.valrazo.search.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import com.google.android.flexbox.FlexboxLayout
import compare.CompareCosmetic
import compare.CompareItem
import compare.CompareKeyword
import compare.toCompareCosmetic
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import ingredient.IngredientDetail
import ingredient.IngredientInfo
import ingredient.Purpose
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailActivity
import kr.co.dralero.valrazo.presentation.compare.model.CompareProduct
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.retrofit.subscribe
import kr.co.dralero.valrazo.presentation.util.IntentExtrasPutter
import kr.co.dralero.valrazo.presentation.util.dpToPx
import mapper.CompareProductRequestMapper
import navigation.CreateComposeRankingDetailIntent
import app.intent.ProductIntentFactory2 as CreateProductDetailIntent
import navigation.CreateProductReviewIntent
import repository.CompareProductRepository
import kr.co.dralero.valrazo.R
import timber.log.Timber
import ingredientusecase.GetIngredientInfoUseCase

@SuppressLint("CheckResult")
class IngredientDetailViewModel(
    private val compareProductRepository: CompareProductRepository,
    private val getIngredientInfoUseCase: GetIngredientInfoUseCase,
) : BaseViewModel() {

    /**
     * These lateinit factories must be set before the matching click handler runs; an unset one
     * throws UninitializedPropertyAccessException when first used.
     */
    lateinit var createProductDetailIntent: CreateProductDetailIntent
    lateinit var createProductReviewIntent: CreateProductReviewIntent
    lateinit var createComposeRankingDetailIntent: CreateComposeRankingDetailIntent

    /**
     * Builds the product detail intent from the model's code and subProductId, and launches it
     * from the clicked view's context.
     */
    private fun startProductDetail(view: View, model: CompareCosmetic) {
        val context = view.context
        context.startActivity(createProductDetailIntent.newIntent(context, model.code, model.subProductId, null, false))
    }

    /**
     * Click handlers that take a position index into this list, so the positions must match the
     * order last set by updateCompareProducts.
     */
    val compareProducts = ObservableArrayList<CompareCosmetic>()

    /**
     * Written only here through setValue, so it must be called on the main thread; observers see
     * it only as read-only LiveData.
     */
    private val mutableDetailEvent = MutableLiveData<Resource<UiEvent>>()
    val detailEvent: LiveData<Resource<UiEvent>> = mutableDetailEvent

    /**
     * Only one event type exists; it carries the product to show.
     */
    sealed class UiEvent {
        class ShowDetailEvent(val model: CompareCosmetic) : UiEvent()
    }

    /**
     * All summary and label handlers share this UI_CLICK event with a fixed hint, and only uiName
     * tells them apart.
     */
    private fun logIngredientClick(context: Context, uiName: String) {
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "product_ingredient_list_view", "ui_name" to uiName)
        )
    }

    // 안전성 요약 클릭
    fun onSafetySummaryClick(view: View, product: CompareCosmetic?) {
        // A null product skips both the log and the fetch, so the click does nothing.
        product?.let {
            logIngredientClick(view.context, "ingredient_summary_safety")
            fetchAndShowIngredients(it, view, "summary_safe")
        }
    }

    // 목적군 요약 클릭
    fun onPurposeSummaryClick(view: View, product: CompareCosmetic?) {
        product?.let {
            logIngredientClick(view.context, "ingredient_summary_purpose_group")
            fetchAndShowIngredients(it, view, "summary_purpose_group")
        }
    }

    // 피부타입 요약 클릭
    fun onSkinTypeSummaryClick(view: View, product: CompareCosmetic?) {
        product?.let {
            logIngredientClick(view.context, "ingredient_summary_skintype")
            fetchAndShowIngredients(it, view, "summary_skintype")
        }
    }

    // 피부타입 상세 클릭
    fun onSkinTypeDetailClick(view: View, product: CompareCosmetic?) {
        // Logs the same ui_name and opens the same tab as the skin type summary click, so
        // analytics cannot tell the two apart.
        product?.let {
            logIngredientClick(view.context, "ingredient_summary_skintype")
            fetchAndShowIngredients(it, view, "summary_skintype")
        }
    }

    /**
     * Same as onProductItemClick except that the PRODUCT_CLICK event also carries ui_name "price".
     */
    fun onPriceClick(view: View, product: CompareCosmetic?) {
        val context = view.context
        product?.let {
            EventTracker.logTypedEvent(
                context,
                LogEvent.LogEventType.PRODUCT_CLICK,
                bundleOf(
                    "ui_name" to "price",
                    "item_type" to "product",
                    "item_id" to it.productId
                )
            )
            startProductDetail(view, it)
        }
    }

    fun onProductItemClick(view: View, product: CompareCosmetic?) {
        val context = view.context
        product?.let {
            EventTracker.logTypedEvent(
                context,
                LogEvent.LogEventType.PRODUCT_CLICK,
                bundleOf(
                    "item_type" to "product",
                    "item_id" to it.productId
                )
            )
            startProductDetail(view, it)
        }
    }

    /**
     * Throws IndexOutOfBoundsException if pos is outside compareProducts.
     */
    fun emitProductDetailEvent(pos: Int) {
        val item = compareProducts[pos]
        mutableDetailEvent.value = Resource(UiEvent.ShowDetailEvent(item))
    }

    /**
     * Type and position come from a CompareItem and are passed on to the factory unchanged.
     */
    fun onRankingDetailClick(view: View, type: Int, position: Int) {
        val context = view.context
        context.startActivity(createComposeRankingDetailIntent.create(context, type, position))
    }

    /**
     * Uses the product's code, not its productId, to build the review intent; pos must be a valid
     * index.
     */
    fun onProductReviewsClick(view: View, pos: Int) {
        val context = view.context
        val item = compareProducts[pos]
        context.startActivity(createProductReviewIntent.create(context, item.code))
    }

    // 피부타입 라벨 클릭
    fun onSkinTypeLabelClick(view: View, product: CompareCosmetic?) {
        product?.let {
            logIngredientClick(view.context, "ingredient_summary_skintype")
            fetchAndShowIngredients(it, view, "summary_skintype")
        }
    }

    // 안전성 라벨 클릭
    fun onSafetyLabelClick(view: View, product: CompareCosmetic?) {
        product?.let {
            logIngredientClick(view.context, "ingredient_summary_safety")
            fetchAndShowIngredients(it, view, "summary_safe")
        }
    }

    /**
     * The fetch is asynchronous. On success, the activity is started from the view's context held
     * since the click. On error, only a Timber log is written and the user sees no change. tabName
     * becomes the clickedViewName extra.
     */
    private fun fetchAndShowIngredients(product: CompareCosmetic, view: View, tabName: String) {
        subscribe(
            onGetIngredientsAndPurposes(product),
            { (ingredientsWithDetails, purposes) ->
                startIngredientDetailActivity(view.context, product, tabName, ingredientsWithDetails, purposes)
            },
            { Timber.e(it) }
        ).addTo(disposables)
    }

    /**
     * Both lists come from onGetIngredientsAndPurposes, typed here as List<Any> and passed on as
     * extras.
     */
    private fun startIngredientDetailActivity(
        context: Context,
        product: CompareCosmetic,
        clickedViewName: String,
        ingredients: List<Any>,
        purposeDefaultOrder: List<Any>
    ) {
        val intent = Intent(context, IngredientDetailActivity::class.java).apply {
            putExtra("productId", product.productId)
            putExtra("productBrand", product.brand)
            putExtra("productName", product.name)
            putExtra("productImageUrl", product.imageUrl)
            putExtra("clickedViewName", clickedViewName)

            // Copies each list into a new ArrayList so the putter always gets that concrete type.
            IntentExtrasPutter.put(this, "ingredients", ArrayList(ingredients))
            IntentExtrasPutter.put(this, "purposeDefaultOrder", ArrayList(purposeDefaultOrder))
        }
        context.startActivity(intent)
    }

    /**
     * Replaces the whole contents, and the observable list notifies bound views of the clear and
     * then the add.
     */
    fun updateCompareProducts(products: List<CompareCosmetic>) {
        compareProducts.clear()
        compareProducts.addAll(products)
    }

    /**
     * Each call returns a new LiveData that stays empty until the request finishes, so callers
     * must observe the returned instance. Every input product is mapped to one request. A thrown
     * error is wrapped as Result.failure, not rethrown.
     */
    fun getCompareProducts(products: List<CompareCosmetic>)
            : LiveData<Result<List<CompareCosmetic>>> {
        val rtnValue = MutableLiveData<Result<List<CompareCosmetic>>>()
        val requests = products.map { CompareProductRequestMapper.toRequest(it) }
        subscribe(
            compareProductRepository.fetchCompareCosmetics(requests),
            { cosmetics -> rtnValue.value = Result.success(cosmetics.map { it.toCompareCosmetic() }) },
            { e -> rtnValue.value = Result.failure(e) }
        ).addTo(disposables)

        return rtnValue
    }

    /**
     * Picks the first ingredient detail whose sub-product id matches the product's subProductId. A
     * detail with no subProduct counts as id 0, so a product with subProductId 0 matches a detail
     * that has no sub-product. If nothing matches, the ingredient list is empty. Purposes are
     * always built from purposeDefaultOrder, whether or not a detail matched.
     */
    fun onGetIngredientsAndPurposes(compareCosmetic: CompareCosmetic): Single<Pair<List<Ingredient>, List<Ingredient.LegacyPurpose>>> {
        return getIngredientInfoUseCase.fetch(compareCosmetic.productId).map {
            val info = IngredientInfo.fromEntity(it)
            val ingredients = IngredientDetail.create(info).firstOrNull { detail ->
                detail.subProduct?.id ?: 0 == compareCosmetic.subProductId
            }?.ingredients ?: emptyList()

            val purposes = Purpose.toLegacyPurposes(info.purposeDefaultOrder)
            return@map Pair(ingredients, purposes)
        }
    }

    object Bindings {

        @JvmStatic
        @BindingAdapter("android:weight")
        fun setRowWeight(view: View, weight: Float) {
            // Clamps the weight as follows: 0 becomes 0.1, anything above 7 becomes 7, and other
            // values pass through. For example, 12 gives 7, 3.5 stays 3.5, and a negative weight
            // stays unchanged.
            val fixedSmallSize = 0.1f
            val fixedBigSize = 7f
            val weightSum = when {
                weight == 0f -> fixedSmallSize
                weight > 7 -> fixedBigSize
                weight < 7 -> weight
                else -> weight
            }
            // Replaces the view's layout params with zero width, an 8dp height and the clamped
            // weight. The parent LinearLayout then shares out the width by weight, so this adapter
            // expects a LinearLayout parent.
            view.layoutParams = LinearLayout.LayoutParams(0, view.context.dpToPx(8), weightSum)
        }

        @JvmStatic
        @BindingAdapter("bindFlexboxNames")
        fun bindFlexboxNames(view: ViewGroup, nameList: List<String>?) {
            // Clears old children first because the adapter runs again on each rebind. A null list
            // leaves the group empty.
            view.removeAllViews()
            nameList?.forEachIndexed { index, name ->
                val textView = TextView(view.context)
                textView.layoutParams =
                    FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, view.context.dpToPx(16))
                // Every name except the last uses the comma format string. For example,
                // ["A","B","C"] gives three views: the first two formatted, and "C" shown plain.
                if (index != nameList.lastIndex) {
                    textView.text = view.context.resources.getString(R.string.compare_cosmedical_with_comma, name)
                } else {
                    textView.text = name
                }
                textView.setTextColor(ContextCompat.getColor(view.context, R.color.warm_gray_3))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                view.addView(textView)
            }
        }

        @JvmStatic
        @BindingAdapter("bindFlexboxKeywords")
        fun bindFlexboxKeywords(view: ViewGroup, items: List<CompareKeyword>?) {
            // A null list leaves the group empty, and an empty list shows a single dash.
            view.removeAllViews()
            items?.let {
                if (items.isEmpty()) {
                    addDashPlaceholder(view)
                } else {
                    items.forEachIndexed { index, item ->
                        val textView = TextView(view.context)
                        val flexParam = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, view.context.dpToPx(16))
                        textView.layoutParams = flexParam
                        textView.text = view.context.resources.getString(R.string.keyword, item.name)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                        view.addView(textView)

                        // marginEnd 설정
                        if (index < 2) {
                            flexParam.setMargins(0, 0, view.context.dpToPx(4), 0)
                        }
                    }
                }
            }
        }

        @JvmStatic
        @BindingAdapter("bindNameValueChild", "viewModel")
        fun bindNameValueChild(
            view: ViewGroup,
            items: List<CompareItem>?,
            viewModel: IngredientDetailViewModel
        ) {
            // A null list gives no children and an empty list gives the dash; otherwise each item
            // adds two stacked TextViews, name then value.
            view.removeAllViews()
            items?.let {
                if (items.isEmpty()) {
                    addDashPlaceholder(view)
                } else {
                    // Both TextViews of an item share one containerParams object.
                    items.forEach { item ->
                        val containerParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        // 이름 TextView 생성
                        val nameTextView = TextView(view.context).apply {
                            setTextColor(ContextCompat.getColor(view.context, R.color.warm_gray_6))
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                            text = item.name
                            layoutParams = containerParams
                            // The parent container, not the TextView, is passed as the view, so
                            // its context launches the ranking detail screen.
                            setOnClickListener {
                                viewModel.onRankingDetailClick(view, item.type, item.position)
                            }
                        }

                        // 값 TextView 생성
                        val valueTextView = TextView(view.context).apply {
                            setTextColor(ContextCompat.getColor(view.context, R.color.primary90))
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                            text = item.value
                            typeface = Typeface.DEFAULT_BOLD
                            layoutParams = containerParams
                            // The value line opens the same ranking detail as its name line.
                            setOnClickListener {
                                viewModel.onRankingDetailClick(view, item.type, item.position)
                            }
                        }

                        view.addView(nameTextView)
                        view.addView(valueTextView)
                    }
                }
            }
        }

        /**
         * Uses plain ViewGroup.LayoutParams at 16dp height, so it fits any parent type, including
         * FlexboxLayout and LinearLayout.
         */
        private fun addDashPlaceholder(view: ViewGroup) {
            val context = view.context
            val dashTextView = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    view.context.dpToPx(16)
                )
                text = "-"
                setTextColor(ContextCompat.getColor(context, R.color.warm_gray_6))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            }
            view.addView(dashTextView)
        }
    }

    companion object
}
