package kr.co.dralero.valrazo.data.user

import ng.ApiError
import tc.BodyValue

object SuccessMapper {
    fun toSuccess(it: BodyValue): ApiError {
        return ApiError.Success(it.value())
    }
}
