/*
 * Maps a list response to each element's item. A null body makes requireNotNull throw
 * IllegalArgumentException, not the IllegalStateException thrown by checkNotNull.
 */
package kr.co.dralero.valrazo.data.user

import dto.ItemDto
import network.ApiResponse

object ResponseListMapper : (ApiResponse<List<ItemDto>>) -> List<ItemDto> {
    override fun invoke(response: ApiResponse<List<ItemDto>>): List<ItemDto> {
        return response.toListOfDto()
    }

    private fun ApiResponse<List<ItemDto>>.toListOfDto(): List<ItemDto> {
        return requireNotNull(this.body).map { it.item }
    }
}
