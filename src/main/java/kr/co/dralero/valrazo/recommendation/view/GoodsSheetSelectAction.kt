/*
 * Handles picking a goods entry from the bottom sheet by writing the shared goods and product
 * selection states through the activity's static helpers.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.compose.runtime.MutableState
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import recommendation.RecommendationItem

/**
 * 굿즈 항목 선택 액션 핸들러
 * goodsId를 설정하고 productId를 비운 뒤 클릭을 기록하고 바텀시트를 닫습니다.
 */
internal class GoodsSheetSelectAction(
    private val recommendation: RecommendationItem,
    private val activity: RecommendationHerbActivity,
    private val sheetState: BottomSheetState,
    private val goodsIdDelegate: MutableState<Int?>,
    private val productIdDelegate: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        RecommendationHerbActivity.writeListGoodsId(goodsIdDelegate, recommendation.id)
        // Clearing the product selection leaves only the goods selection holding a value;
        // ProductSheetSelectAction does the reverse.
        RecommendationHerbActivity.writeProductId(productIdDelegate, null)
        // The "goods" label separates this click from product clicks, which are tracked with
        // "product" for the same kind of id.
        RecommendationHerbActivity.trackOnSaleClick(activity, recommendation.id, "goods")
        sheetState.hide()
    }
}
