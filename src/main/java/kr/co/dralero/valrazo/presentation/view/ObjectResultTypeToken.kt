/*
 * Gson type token that carries the ObjectPayload type for fromJson.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.reflect.TypeToken
import webview.ObjectPayload

class ObjectResultTypeToken : TypeToken<ObjectPayload>()
