/*
 * Captures the Any? type for Gson by subclassing TypeToken.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any?>()
