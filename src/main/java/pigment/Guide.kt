/*
 * Maps a guide response into a domain Guide holding its text and image URL.
 */
package pigment

import app.dto.GuideDto as GuideResponse

data class Guide(
    val text: String,
    val imageUrl: String
) {
    companion object {
        /**
         * Copies both fields one-to-one, with no checks or defaults.
         */
        fun fromResponse(response: GuideResponse): Guide {
            return Guide(
                text = response.text,
                imageUrl = response.imageUrl
            )
        }
    }
}
