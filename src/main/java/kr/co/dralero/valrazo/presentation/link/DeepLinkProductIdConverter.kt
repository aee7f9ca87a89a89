package kr.co.dralero.valrazo.presentation.link

import android.net.Uri

/**
 * Reads a product id from a deep link's query parameter [key]. Web links may carry the id encoded
 * (Base64 of the number); a plain number passes through unchanged. Null when the parameter is absent.
 */
class DeepLinkProductIdConverter {

    fun convert(uri: Uri, key: String): String? {
        val value = uri.getQueryParameter(key)?.trim() ?: return null
        if (value.isEmpty() || value.all { it.isDigit() }) return value
        return runCatching { String(android.util.Base64.decode(value, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)) }
            .getOrNull()
            ?.takeIf { decoded -> decoded.isNotEmpty() && decoded.all { it.isDigit() } }
            ?: value
    }
}
