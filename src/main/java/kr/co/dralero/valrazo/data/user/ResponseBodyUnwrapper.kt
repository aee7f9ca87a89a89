/*
 * Extracts the response data as a UserWebService, throwing IllegalStateException when data is
 * null.
 */
package kr.co.dralero.valrazo.data.user

import tc.UserWebService
import ua.ApplyResponse

private object ResponseBodyUnwrapper {

    fun unwrapBody(response: ApplyResponse<*>): UserWebService {
        return checkNotNull(response.data) as UserWebService
    }
}
