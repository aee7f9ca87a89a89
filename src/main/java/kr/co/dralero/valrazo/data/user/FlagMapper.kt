/*
 * Reduces a SuccessResponse to its success flag, so callers get a plain Boolean.
 */
package kr.co.dralero.valrazo.data.user

import ad.event.dto.SuccessResponse

object FlagMapper : (SuccessResponse) -> Boolean {
    override fun invoke(response: SuccessResponse): Boolean {
        return response.isSuccess()
    }

    private fun SuccessResponse.isSuccess(): Boolean {
        return this.success
    }
}
