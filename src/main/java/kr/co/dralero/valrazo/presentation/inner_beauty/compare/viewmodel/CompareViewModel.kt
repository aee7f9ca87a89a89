package kr.co.dralero.valrazo.presentation.inner_beauty.compare.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.compare.CompareFoodDto
import app.state.ViewModelResource
import io.reactivex.disposables.CompositeDisposable
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.Brand
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.IngredientLine
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.Product
import rxutil.applyApiTransformer

/** The foods compared side by side (products/foods/compare) and the compare tab shown. */
class CompareViewModel(private val api: ApiService) : ViewModel() {

    /**
     * [value]: the load's result, null until it answers; [lines]: the ingredient tab's rows; [scrollToTab]: the pager
     * still has to turn to [selectedTab] (a tapped tab), false when the pager itself showed it.
     */
    data class State(
        val value: ViewModelResource<List<Product>>? = null,
        val lines: List<IngredientLine> = emptyList(),
        val selectedTab: Int = 0,
        val scrollToTab: Boolean = false
    )

    private val stateMutable = MutableLiveData(State())
    val state: LiveData<State> = stateMutable

    private var productIds: List<Int> = emptyList()
    private val disposables = CompositeDisposable()

    fun setProductIds(ids: List<Int>) {
        productIds = ids
    }

    fun loadProducts() {
        disposables.add(
            api.getCompareFoods(productIds)
                .applyApiTransformer()
                .map { checkNotNull(it.data) }
                .subscribe(
                    { foods -> update { copy(value = ViewModelResource.SuccessState(foods.map(::toProduct)), lines = linesOf(foods)) } },
                    { update { copy(value = ViewModelResource.ErrorState(it)) } }
                )
        )
    }

    fun selectTab(position: Int, programmatic: Boolean) {
        update { copy(selectedTab = position, scrollToTab = !programmatic) }
    }

    private fun update(change: State.() -> State) {
        stateMutable.value = checkNotNull(stateMutable.value).change()
    }

    private fun toProduct(food: CompareFoodDto): Product {
        val goodsIds = food.goodsIds.orEmpty()
        val materials = food.materials.orEmpty()
        return Product(
            food.id,
            food.name.orEmpty(),
            Brand(food.brand?.id ?: 0, food.brand?.name.orEmpty()),
            goodsIds.size > 1,
            goodsIds.singleOrNull()?.let { Product.Purchase(it) },
            materials.flatMap { it.functionalityList.orEmpty() }.distinct(),
            materials.flatMap { it.precautionList.orEmpty() }.distinct()
        )
    }

    /** One line per material named in any food, in the order first met; each food's amount, or null where it has none. */
    private fun linesOf(foods: List<CompareFoodDto>): List<IngredientLine> =
        foods.flatMap { food -> food.materials.orEmpty().mapNotNull { it.korName } }.distinct()
            .mapIndexed { index, name ->
                IngredientLine(index + 1, name, foods.map { food ->
                    food.materials.orEmpty().firstOrNull { it.korName == name }?.materialContentList?.joinToString(", ")
                })
            }

    override fun onCleared() {
        disposables.clear()
    }
}
