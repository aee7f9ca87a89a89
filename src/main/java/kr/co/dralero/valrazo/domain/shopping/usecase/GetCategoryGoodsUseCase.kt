/*
 * Loads goods for one category code from the shopping repository with fixed query options:
 * brand-only off, three sort keys and a limit of 10, then applies applyIoSchedulers.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import benefit.GoodsSortType
import repository.ShoppingRepository
import rx.applyIoSchedulers

class GetCategoryGoodsUseCase(
    private val shoppingRepository: ShoppingRepository,
) {

    fun loadCategoryGoods(categoryCode: String) =
        shoppingRepository.getGoods(
            SubDepartmentCode = categoryCode,
            isBrandOnly = false,
            sortCode = listOf(
                GoodsSortType.BAP_DESC.value,
                GoodsSortType.ORDER_IN_WEEK_DESC.value,
                GoodsSortType.SALE_GOODS_INDEX.value,
            ),
            Limit = 10,
        ).applyIoSchedulers()
}
