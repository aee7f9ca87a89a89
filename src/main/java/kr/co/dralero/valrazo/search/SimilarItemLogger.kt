/*
 * Interface whose default method logs a click on a similar-item analysis result, so implementers
 * get the logging without writing it.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent

/**
 * 유사템 스캔을 위한 interface
 */
interface SimilarItemLogger {

    /**
     * 유사템 추천 (유사템 분석 결과물 클릭) -> 로그
     */
    fun logSimilarItemClick(context: Context, encryptedProductId: String) {
        // Sends a fixed ui_name and the product id as item_id.
        EventTracker.logTypedEvent(context, LogEvent.LogEventType.INGREDIENT_SIMILAR_ITEM_ANALYSIS, bundleOf(
                Pair("ui_name", "product_search_result_item"),
                Pair("item_id", encryptedProductId)
        ))
    }
}
