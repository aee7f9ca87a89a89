/*
 * Unwraps the PagePayload body of an ApplyResponse; a null body throws IllegalStateException.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse
import vc.PagePayload

object ResultBodyExtractor {
    fun extractValue(response: ApplyResponse<PagePayload>): PagePayload {
        return checkNotNull(response.body())
    }
}
