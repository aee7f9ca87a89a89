/*
 * Handles picking a product entry from the bottom sheet by writing the shared product and goods
 * selection states through the activity's static helpers.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.compose.runtime.MutableState
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import recommendation.RecommendationItem

/**
 * 상품 항목 선택 액션 핸들러
 * productId를 설정하고 goodsId를 비운 뒤 클릭을 기록하고 바텀시트를 닫습니다.
 */
internal class ProductSheetSelectAction(
    private val recommendation: RecommendationItem,
    private val activity: RecommendationHerbActivity,
    private val sheetState: BottomSheetState,
    private val productIdDelegate: MutableState<Int?>,
    private val goodsIdDelegate: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        RecommendationHerbActivity.writeProductId(productIdDelegate, recommendation.id)
        // Clearing the goods selection leaves only the product selection holding a value;
        // GoodsSheetSelectAction does the reverse.
        RecommendationHerbActivity.writeListGoodsId(goodsIdDelegate, null)
        // The "product" label separates this click from goods clicks, which are tracked with
        // "goods" for the same kind of id.
        RecommendationHerbActivity.trackOnSaleClick(activity, recommendation.id, "product")
        sheetState.hide()
    }
}
