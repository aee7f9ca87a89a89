/*
 * Reads the optional error held inside a data DTO and passes null through unchanged.
 */
package kr.co.dralero.valrazo.data.user

import domain.ErrorDto
import dto.DataDto

object ErrorExtractor : (DataDto) -> ErrorDto? {
  override fun invoke(dto: DataDto): ErrorDto? {
    return dto.error
  }
}
