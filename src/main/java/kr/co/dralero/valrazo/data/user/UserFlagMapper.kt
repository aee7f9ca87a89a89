/*
 * Reads the success flag from the response's applyData, not from its body, and returns it as a
 * plain Boolean.
 */
package kr.co.dralero.valrazo.data.user

import network.ApiResponse

object UserFlagMapper : (ApiResponse<Boolean>) -> Boolean {

  override fun invoke(response: ApiResponse<Boolean>): Boolean {
    return response.isSuccess()
  }

  private fun ApiResponse<Boolean>.isSuccess(): Boolean {
    return this.applyData.success
  }
}
