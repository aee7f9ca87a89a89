/*
 * Maps JSON A/B test segment data to ABTestDomain.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import common.ABTestDomain

data class ABTestDto(
	@SerializedName("segment") val segment: String,
	@SerializedName("score") val score: Float?
) {
	companion object {
		fun ABTestDto.toDomain(): ABTestDomain =
			ABTestDomain(segment, score)

		fun List<ABTestDto>.toDomainList(): List<ABTestDomain> =
			map { it.toDomain() }
	}
}
