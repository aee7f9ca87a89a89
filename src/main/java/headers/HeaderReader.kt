package headers

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

internal class HeaderReader(
    private val source: BufferedSource
) {

    private var headerLimit = HEADER_LIMIT

    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            // An empty line ends the header block.
            if (line.isEmpty()) {
                break
            }
            // As OkHttp's addLenient: split at the first colon after the first character; a line
            // without one is added under an empty name, less a leading colon.
            val colon = line.indexOf(':', 1)
            if (colon != -1) result.addUnsafeNonAscii(line.substring(0, colon).trim(), line.substring(colon + 1).trim()) else addHeaderLenient(result, line)
        }
        return result.build()
    }

    private fun readLine(): String {
        val line = source.readUtf8LineStrict(headerLimit)
        // Subtracting each line's length makes the limit cover all lines together, not each line
        // alone.
        headerLimit -= line.length.toLong()
        return line
    }

    companion object {
        // Total number of bytes that all header lines together may take up.
        private const val HEADER_LIMIT: Long = 256 * 1024
    }
}
