/*
 * Unwraps the BodyValue body of a DataResponse; a null body throws IllegalStateException.
 */
package kr.co.dralero.valrazo.data.user

import tc.BodyValue
import ua.DataResponse

object ResultDataExtractor2 {
    fun extractValue(response: DataResponse<BodyValue>): BodyValue {
        return checkNotNull(response.body())
    }
}
