package pigment

import response.PigmentValidateResponse

/** Why a product can't get a pigment review: the popup's title and message, and the error code. */
class PigmentReviewValidateResult(val title: String, val query: String, val count: Int) {

    companion object {
        /** A null response (no error body) gives empty texts and code 0. */
        fun fromResponse(response: PigmentValidateResponse?): PigmentReviewValidateResult =
            PigmentReviewValidateResult(
                title = response?.error?.title.orEmpty(),
                query = response?.error?.message.orEmpty(),
                count = response?.error?.code ?: 0,
            )
    }
}
