/*
 * Checks a posting response and throws IllegalStateException naming the held question when data is
 * null; otherwise it returns nothing.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse
import app.user.SubmitResult

private class PostQuestionValidator(
    private val question: SubmitResult
) {
    fun checkPostResult(response: ApplyResponse<*>) {
        if (response.data == null) {
            throw IllegalStateException("postQuestion error $question")
        }
    }
}
