/*
 * Returns the response data as a list; null data throws IllegalStateException, and non-list data
 * fails the cast.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse

private object QuestionCategoriesUnwrapper {

    fun unwrapCategories(baseResponse: ApplyResponse<*>): List<*> {
        val data = baseResponse.data
        return data as List<*>?
            ?: throw IllegalStateException("Question categories is null")
    }
}
