/*
 * Returns the response data cast to AccountInfo; checkNotNull throws IllegalStateException when
 * data is null.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse
import vc.AccountInfo

private object ResponseObjectUnwrapper {

    fun unwrapObject(response: ApplyResponse<*>): AccountInfo {
        return checkNotNull(response.data) as AccountInfo
    }
}
