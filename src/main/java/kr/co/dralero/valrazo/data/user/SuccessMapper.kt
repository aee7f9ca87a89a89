/*
 * Wraps the value of a BodyValue in ApiError.Success.
 */
package kr.co.dralero.valrazo.data.user

import ng.ApiError
import tc.BodyValue

object SuccessMapper {
    fun toSuccess(body: BodyValue): ApiError {
        return ApiError.Success(body.value())
    }
}
