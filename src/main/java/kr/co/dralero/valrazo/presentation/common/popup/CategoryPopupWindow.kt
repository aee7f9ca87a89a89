/*
 * Shows a full-screen dimmed popup that hosts a CategoryListWindow and reports the category picked
 * in it. The constructor passes the repositories, one brand preset and the selection callback into
 * the list, then sets the binding root as content. Callers add a listener and any optional
 * settings, then call showPopup. Picking a category closes the popup before the listener hears of
 * it, and the close button only dismisses.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.PopupCategoryBinding
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.data.product.repo.ProductRepository
import kr.co.dralero.valrazo.presentation.common.view.CategoryListWindow
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import categories.MoreProductsBottomSheetSingletons

/**
 * select category popup
 */
class CategoryPopupWindow(
        private val activity: Activity,
        productRepository: ProductRepository,
        categoryRepository: CategoryRepository,
        selectedBrandIndex: Int = 0,
        brandList: List<BrandInfo>? = null,
        categoryList: List<CategoryInfo>? = null
) : DimmedPopupWindow(activity) {

    private var listener: CategorySelectListener? = null
    /**
     * When true, the next showPopup skips one list refresh and clears the flag, so later shows
     * refresh again.
     */
    private var skipRefresh: Boolean = false

    /**
     * Inflated on first use, which the init block forces. It has no parent, so it gets its layout
     * params only when set as the popup content.
     */
    private val binding by lazy {
        PopupCategoryBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    private val categoryListWindow: CategoryListWindow by lazy {
        binding.categoryListWindow
    }

    /**
     * The popup of a product list narrowed by ingredients: all categories (the list's search applies the ingredients
     * with the picked category).
     */
    constructor(
        activity: Activity,
        productRepository: ProductRepository,
        categoryRepository: CategoryRepository,
        selectedBrandIndex: Int,
        includedIngredients: ArrayList<Ingredient>?,
        excludedIngredients: ArrayList<Ingredient>?
    ) : this(activity, productRepository, categoryRepository, selectedBrandIndex)

    interface CategorySelectListener {
        fun onCategorySelected(category: MoreProductsBottomSheetSingletons)
    }

    init {
        isFocusable = true
        binding.categoryListWindow.apply {
            setProductRepository(productRepository)
            setCategoryRepository(categoryRepository)
            // Dismisses before notifying, so a listener that opens another window does so after
            // this popup is gone. With no listener set, a pick only closes the popup.
            setCategoryListWindowListener { category: MoreProductsBottomSheetSingletons ->
                this@CategoryPopupWindow.dismiss()
                listener?.onCategorySelected(category)
            }


            when {
                selectedBrandIndex > 0 -> {
                    setSelectedBrandIndex(selectedBrandIndex)
                }
                brandList != null || categoryList != null -> {
                    setBrandLists(brandList, categoryList)
                }
            }
        }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        setContentView(binding.root)
        setOutsideTouchable(true)
        // Transparent, so the popup window adds no background color of its own behind the content.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun setAwardConfig(listItemMargin: Int) {
        categoryListWindow.setConfigForAward(listItemMargin)
    }

    fun setListener(listener: CategorySelectListener) {
        this.listener = listener
    }

    fun setSelectAllEnabled(show: Boolean) {
        categoryListWindow.setSelectAllBtn(show);
    }

    fun setSelectedCategory2(category: String) {
        categoryListWindow.setSelectedCategory(category)
    }

    /**
     * Sizes the popup to fill the window and anchors it at the decor view's top-left corner before
     * loading the list, so refresh runs while the popup is already on screen.
     */
    fun showPopup() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
        if (!skipRefresh) {
            categoryListWindow.refresh()
        } else {
            skipRefresh = false
        }
    }
}
