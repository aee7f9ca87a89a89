package kr.co.dralero.valrazo.data.user

import tc.BodyValue
import ua.DataResponse

object ResultDataExtractor2 {
    fun extractValue(it: DataResponse<BodyValue>): BodyValue {
        // Throws IllegalStateException when the response body is null.
        return checkNotNull(it.body())
    }
}
