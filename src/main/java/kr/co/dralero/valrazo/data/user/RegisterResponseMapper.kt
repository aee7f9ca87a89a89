/*
 * Casts a registration response body to RegisterState and dispatches a Request onto it. The
 * Request carries the stored email, third-party id and register type, and the same state object is
 * returned.
 */
package kr.co.dralero.valrazo.data.user

import account.RegisterState
import register.RegisterType
import network.ApiResponse

class RegisterResponseMapper(
  private val email: String,
  private val thirdPartyUserId: String,
  private val registerType: RegisterType
) : (ApiResponse<Any?>) -> RegisterState {

  override fun invoke(apiResponse: ApiResponse<Any?>): RegisterState {

    // A null body throws IllegalStateException. A non-null body of another type throws
    // ClassCastException.
    val typedResult: RegisterState = checkNotNull(apiResponse.body) as RegisterState

    typedResult.dispatch(RegisterState.Request(
      email = email,
      thirdPartyUserId = thirdPartyUserId,
      registerType = registerType
    ))

    return typedResult
  }

}
