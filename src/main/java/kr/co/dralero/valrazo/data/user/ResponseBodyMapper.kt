/*
 * Casts the response body to an EmailChangeResult. A null body yields null, and a body of any
 * other type throws ClassCastException.
 */
package kr.co.dralero.valrazo.data.user

import app.auth.EmailChangeResult
import network.ApiResponse

object ResponseBodyMapper : (ApiResponse<Any?>) -> EmailChangeResult? {
  override fun invoke(apiResponse: ApiResponse<Any?>): EmailChangeResult? {
    return apiResponse.body as EmailChangeResult?
  }
}
