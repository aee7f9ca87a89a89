/*
 * Fills a vertical list of tappable category rows from one of three sources that refresh picks by
 * the stored state: the category repository's tree, a given category list, or an award's product
 * detail. The setters only store values, so they must run before refresh; setSelectedCategory also
 * re-marks the rows already shown. Each row's tag holds its code, which links selection to rows,
 * and one request at a time is kept so it can be disposed.
 */
package kr.co.dralero.valrazo.presentation.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import categories.MoreProductsBottomSheetSingletons
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository
import kr.co.dralero.valrazo.data.product.repo.ProductRepository
import kr.co.dralero.valrazo.presentation.common.popup.BrandInfo
import kr.co.dralero.valrazo.presentation.common.popup.CategoryInfo
import logging.AppLogger

/**
 * The list of the category popup: one row a category (an "all" row first when [setSelectAllBtn] is
 * on); a tap hands the category to the listener. For an award ([setConfigForAward]) the rows are the
 * award's categories, loaded on [refresh]; otherwise the categories given by [setBrandLists].
 */
class CategoryListWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var productRepository: ProductRepository? = null
    private var categoryRepository: CategoryRepository? = null
    private var listener: ((MoreProductsBottomSheetSingletons) -> Unit)? = null
    private var awardId = 0
    private var selectedBrandIndex = 0
    private var brandList: List<BrandInfo>? = null
    private var categoryList: List<CategoryInfo>? = null
    private var selectAll = true
    private var selectedCategory = ""
    /**
     * The load in flight. Disposing it before the next one starts keeps a late earlier result from
     * replacing newer rows.
     */
    private var request: Disposable? = null

    init {
        orientation = VERTICAL
    }

    override fun onDetachedFromWindow() {
        // Disposing here keeps a result that arrives after the view leaves the window from
        // rebuilding its rows.
        request?.dispose()
        request = null
        super.onDetachedFromWindow()
    }

    fun setProductRepository(productRepository: ProductRepository) {
        this.productRepository = productRepository
    }

    fun setCategoryRepository(categoryRepository: CategoryRepository) {
        this.categoryRepository = categoryRepository
    }

    fun setCategoryListWindowListener(listener: (MoreProductsBottomSheetSingletons) -> Unit) {
        this.listener = listener
    }

    fun setSelectedBrandIndex(index: Int) {
        selectedBrandIndex = index
    }

    fun setBrandLists(brandList: List<BrandInfo>?, categoryList: List<CategoryInfo>?) {
        this.brandList = brandList
        this.categoryList = categoryList
    }

    /** Lists the categories of the award [awardId]. */
    fun setConfigForAward(awardId: Int) {
        this.awardId = awardId
    }

    fun setSelectAllBtn(show: Boolean) {
        selectAll = show
    }

    fun setSelectedCategory(category: String) {
        selectedCategory = category
        // Rows carry their code as their tag, so only the matching rows are marked. Rows built
        // later check selectedCategory in show.
        for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i).tag == category
    }

    fun refresh() {
        val repository = productRepository
        val categories = categoryRepository
        // Taken only when there is no award id above 0, no category list and a category repository
        // is set. For example, tops A (children B, C) and D (no children) give rows B, C, D.
        if (awardId <= 0 && categoryList == null && categories != null) {
            // Neither an award nor a list: the source's sub-categories (a top category without any stands for itself).
            request?.dispose()
            request = categories.fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tops ->
                    show(tops.flatMap { it.children?.takeIf { c -> c.isNotEmpty() } ?: listOf(it) }
                        .map { MoreProductsBottomSheetSingletons(it.code.orEmpty(), it.name.orEmpty()) })
                }, { AppLogger.e(it) })
            return
        }
        // Reached with a category list, with an award but no product repository, or with no source
        // at all. A null list gives no category rows.
        if (awardId <= 0 || repository == null) {
            show(categoryList.orEmpty().map { MoreProductsBottomSheetSingletons(it.code, it.name.orEmpty()) })
            return
        }
        request?.dispose()
        // For an award, each detail entry's row code is its fullName when present, else its code,
        // so selection matches on fullName.
        request = repository.fetchProductDetail(awardId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                show(response.data.orEmpty().map { MoreProductsBottomSheetSingletons(it.fullName ?: it.code.orEmpty(), it.name.orEmpty()) })
            }, { AppLogger.e(it) })
    }

    @SuppressLint("SetTextI18n")
    private fun show(categories: List<MoreProductsBottomSheetSingletons>) {
        // Rows are rebuilt from nothing on each call, so repeated refreshes never stack rows.
        removeAllViews()
        // With selectAll on, a row labelled by the all string heads the list.
        val rows = if (selectAll) listOf(MoreProductsBottomSheetSingletons("", context.getString(R.string.category_list_all))) + categories else categories
        rows.forEach { category ->
            addView(TextView(context).apply {
                text = category.name()
                tag = category.code()
                isSelected = category.code() == selectedCategory
                textSize = 15f
                // setPadding takes pixels, so these gaps shrink or grow on screen with density.
                setPadding(48, 32, 48, 32)
                setOnClickListener { listener?.invoke(category) }
            })
        }
    }
}
