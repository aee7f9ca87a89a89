package kr.co.dralero.valrazo.presentation.javascriptInterface

import android.content.Context
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import kr.co.dralero.valrazo.common.extension.NetworkStatusChecker
import kr.co.dralero.valrazo.presentation.util.showToast
import kr.co.dralero.valrazo.R

/**
 * Copies what the page gives to the clipboard: the `text` (or `url`) of its JSON, else the string itself, and says so
 * in a toast.
 */
interface ClipboardJsInterface {
    val context: Context

    @JavascriptInterface
    fun copyToClipboard(result: String) {
        val json = runCatching { Gson().fromJson(result, JsonObject::class.java) }.getOrNull()
        val text = listOf("text", "url", "inviteUrl").firstNotNullOfOrNull { key ->
            json?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        } ?: result
        NetworkStatusChecker.copy(context, text)
        context.showToast(R.string.copied_to_clipboard)
    }
}
