package kr.co.dralero.valrazo.presentation.review.viewmodel

import android.content.SharedPreferences
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kr.co.dralero.valrazo.product.viewModel.ProductViewModel
import reviewdata.FilterChip
import reviewui.ProductSummary
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import lock.ReviewLockText

/**
 * The product review list's filter bar: one chip per filter type (an empty name takes it off) and the list's
 * summary ([productSummary]).
 */
class ReviewFilterViewModel(private val preferences: SharedPreferences) : BaseViewModel() {

    private val summaries = MutableSharedFlow<ProductSummary>(replay = 1)
    val productSummary: SharedFlow<ProductSummary> = summaries

    private val chipList = ArrayList<FilterChip>()
    val chips: List<FilterChip> get() = chipList.toList()

    /** The locked rows' texts (remote config), or null where they are not all set. */
    val reviewLockText: ReviewLockText? get() = RemoteConfigManager.getProductReviewListReviewLock()

    fun initialize() = clearChips()

    fun setProductSummary(productSummary: ProductSummary) {
        summaries.tryEmit(productSummary)
    }

    fun addChip(type: FilterChip.Type, name: String) {
        val index = chipList.indexOfFirst { it.type == type }
        when {
            name.isEmpty() -> if (index >= 0) chipList.removeAt(index)
            index >= 0 -> chipList[index] = FilterChip(type, name)
            else -> chipList.add(FilterChip(type, name))
        }
    }

    /** [skinTrouble] as flags (1 sensitive, 2 acne, 4 atopy; 0 none, -1 unset) named by the given labels. */
    fun addSkinTroubleChip(skinTrouble: Int, none: String, atopy: String, acne: String, sensitivity: String) {
        val name = when {
            skinTrouble < 0 -> ""
            skinTrouble == 0 -> none
            else -> listOf(1 to sensitivity, 2 to acne, 4 to atopy).filter { (skinTrouble and it.first) > 0 }.joinToString("/") { it.second }
        }
        addChip(FilterChip.Type.SKIN_TROUBLE, name)
    }

    /** One skin trouble [name] was (un)checked: it toggles in the chip; "none" stands alone. */
    fun updateSkinTroubleChip(name: String, none: String) {
        val names = chipList.firstOrNull { it.type == FilterChip.Type.SKIN_TROUBLE }?.name?.split("/")?.filter { it.isNotEmpty() }.orEmpty()
        val next = when {
            name == none -> if (none in names) emptyList() else listOf(none)
            name in names -> names - name
            else -> names - none + name
        }
        addChip(FilterChip.Type.SKIN_TROUBLE, next.joinToString("/"))
    }

    fun clearChips() = chipList.clear()

    fun setTutorialShown() {
        preferences.edit().putBoolean(ProductViewModel.TUTORIAL_SHOWN, true).apply()
    }
}
