package repository

import goods.Goods
import io.reactivex.Single

/** The commerce goods lists the product screen asks for: benefit goods of a kind ("special": on special price), a page at a time. */
interface CommerceRepository {
    fun getBenefitGoods(type: String, offset: Int?, categoryId: Int, limit: Int): Single<List<Goods>>
}
