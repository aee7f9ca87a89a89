package headers

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class HeaderReaderTest {
    @Test
    fun readsHeaderLinesLikeOkHttp() {
        val source = Buffer().writeUtf8("Content-Type: text/plain\r\n:authority\r\nno-colon value\r\n\r\nbody")
        val headers = HeaderReader(source).readHeaders()
        // a line without a colon after its first character is kept under an empty name
        assertEquals(listOf("Content-Type" to "text/plain", "" to "authority", "" to "no-colon value"), headers.toList())
        assertEquals("body", source.readUtf8())
    }
}
