/*
 * Deserializes the payload into CategoryData through CategoryTypeToken, picks one category id from
 * it and starts the category explore screen with that id.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import logging.AppLogger
import model.CategoryData
import org.json.JSONException

/**
 * Opens category explore for the category in the page's JSON.
 */
class OpenCategoryExploreAction(
    private val result: String,
    private val webView: ValraZoWebView,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        try {
            val gson = Gson()
            // Gson returns null for an empty payload, so nothing is opened.
            val categoryData = gson.fromJson<CategoryData>(result, CategoryTypeToken().type) ?: return
            val categoryId2 = categoryData.subCategoryId
            // Use the sub category when it is set, otherwise the category.
            val categoryId = if (categoryId2 > 0) {
                categoryId2
            } else {
                categoryData.categoryId
            }

            bridge.context.startActivity(
                webView.createCategoryExploreIntent.newIntent(bridge.context, categoryId, null, null)
            )
        } catch (e: UnsupportedOperationException) {
            AppLogger.e(e)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }
}
