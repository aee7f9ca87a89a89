/*
 * Pulls the result item out of a response. It returns null when either the body or its result is
 * null.
 */
package kr.co.dralero.valrazo.data.user

import domain.ResultItem
import network.ApiResponse
import remote.ResultResponse

object ResultExtractor : (ApiResponse<ResultResponse?>) -> ResultItem? {
  override fun invoke(apiResponse: ApiResponse<ResultResponse?>): ResultItem? {
    val body: ResultResponse? = apiResponse.body
    return body?.result
  }
}
