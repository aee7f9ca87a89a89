/*
 * Implements StringLoader on an Android Context: string ids resolve through the context, and each
 * path is fetched with ImageLoader.downloadFile, with results kept in input order.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ContextResourceProvider(private val context: Context) : StringLoader {
    override fun getString(id: Int): String {
        return context.getString(id)
    }

    // Downloads all remote URLs concurrently and waits for every result.
    override suspend fun loadStrings(remoteUrls: List<String>): List<File?> {
        // coroutineScope returns only after every async child finishes, and a failure in one
        // cancels the others and is rethrown.
        return coroutineScope {
            remoteUrls.map { path ->
                async { ImageLoader.downloadFile(context, path) }
            }.awaitAll()
        }
    }
}
