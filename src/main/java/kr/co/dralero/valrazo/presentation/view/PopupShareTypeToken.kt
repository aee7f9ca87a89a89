/*
 * Gson type token carrying PopupStoreShareData for the popup share parser.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.reflect.TypeToken
import webview.PopupStoreShareData

class PopupShareTypeToken : TypeToken<PopupStoreShareData>()
