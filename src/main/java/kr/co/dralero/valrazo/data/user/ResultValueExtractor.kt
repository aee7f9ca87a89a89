/*
 * Unwraps the ActionResult body of an ApplyResponse; a null body throws IllegalStateException.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse
import va.ActionResult

object ResultValueExtractor {
    fun extractValue(response: ApplyResponse<ActionResult>): ActionResult {
        return checkNotNull(response.body())
    }
}
