/*
 * Converts skin tone guide responses into domain SkinToneGuide objects and hands each nested guide
 * to Guide.fromResponse.
 */
package pigment

import app.pigment.SkinToneGuideResponse

/** 피부색 가이드 */
data class SkinToneGuide(
    val code: Int,
    val description: String,
    val guide: Guide
) {
    companion object {
        /**
         * Keeps input order and size, so an empty list gives an empty list.
         */
        fun toSkinToneGuides(response : List<SkinToneGuideResponse>): List<SkinToneGuide> {
            return response.map {
                SkinToneGuide(
                    code = it.code,
                    description = it.description,
                    guide = Guide.fromResponse(it.guide)
                )
            }
        }
    }
}
