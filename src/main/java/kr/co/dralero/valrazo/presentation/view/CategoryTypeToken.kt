/*
 * Captures the CategoryData type so Gson can deserialize page JSON into it.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.reflect.TypeToken
import model.CategoryData

internal class CategoryTypeToken() : TypeToken<CategoryData>() {
}
