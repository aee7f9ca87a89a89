/*
 * Maps a list response to each element's item field. A null body throws IllegalStateException with
 * the message "data null error".
 */
package kr.co.dralero.valrazo.data.user

import dto.DataItemDto
import network.ApiResponse

object DataListMapper : (ApiResponse<List<DataItemDto>?>) -> List<DataItemDto> {
    override fun invoke(apiResponse: ApiResponse<List<DataItemDto>?>): List<DataItemDto> {
        return apiResponse.body?.map { it.item } ?: throw IllegalStateException("data null error")
    }
}
