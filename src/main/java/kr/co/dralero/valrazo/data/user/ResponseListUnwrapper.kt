/*
 * Returns the response data as a list; null data throws IllegalStateException with a fixed
 * message.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse

private object ResponseListUnwrapper {

    fun unwrapList(response: ApplyResponse<*>): List<*> {
        return response.data as List<*>? ?: throw IllegalStateException("data null error")
    }
}
