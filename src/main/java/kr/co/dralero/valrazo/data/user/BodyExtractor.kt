/*
 * Unwraps an API response to its body, throwing IllegalStateException when the body is null.
 */
package kr.co.dralero.valrazo.data.user

import dto.DataDto
import network.ApiResponse

object BodyExtractor : (ApiResponse<DataDto>) -> DataDto {
    override fun invoke(apiResponse: ApiResponse<DataDto>): DataDto {
        return checkNotNull(apiResponse.body)
    }
}
