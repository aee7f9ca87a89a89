/*
 * Data holder of five string fields; empty() returns an instance with every field set to an empty
 * string.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

data class IxroRelEntity(
    val ixroRelCnt: String,
    val askListQuery: String,
    val goodsNotifyQuery: String,
    val goodReturnGuide: String,
    val partnerQuery: String,
) {
    companion object {
        fun empty() = IxroRelEntity("", "", "", "", "")
    }
}
