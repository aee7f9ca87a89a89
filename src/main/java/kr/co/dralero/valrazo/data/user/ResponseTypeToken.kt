/*
 * Captures ResponseWrapper<*, UserDto> as a Gson TypeToken, so the generic type is still known at
 * runtime when Gson deserializes.
 */
package kr.co.dralero.valrazo.data.user

import auth.UserDto
import com.google.gson.reflect.TypeToken
import network.ResponseWrapper

class ResponseTypeToken : TypeToken<ResponseWrapper<*, UserDto>>()
