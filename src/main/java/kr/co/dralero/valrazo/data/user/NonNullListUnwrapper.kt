/*
 * Returns the response data as a list; checkNotNull throws IllegalStateException when data is
 * null.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse

private object NonNullListUnwrapper {

    fun unwrapNonNullList(response: ApplyResponse<*>): List<*> {
        return checkNotNull(response.data) as List<*>
    }
}
