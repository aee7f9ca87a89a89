/*
 * Checks ApplyResponseParser on Retrofit HTTP errors: it reads the status, error and meta parts of
 * the JSON body, and gives null when the status differs from the one asked for, when the body is
 * not that JSON, or when the error is not an HttpException.
 */
package ua

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApplyResponseParserTest {

    /**
     * Builds the error Retrofit throws for a non-2xx answer, with the given code and a JSON body.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    private val conflict = """{"status":{"code":60016,"message":"가입하지 않은 계정입니다."},
        |"error":{"code":60016,"message":"가입하지 않은 계정입니다."},
        |"meta":{"code":60016,"message":"가입하지 않은 계정입니다.","is_success":false},"data":{"value":"a@b.c"}}""".trimMargin()

    @Test
    fun readsTheServersErrorEnvelope() {
        val parsed = ApplyResponseParser.parse(httpError(409, conflict))!!
        assertEquals(60016, parsed.error.code)
        assertEquals("가입하지 않은 계정입니다.", parsed.error.message)
        assertEquals(60016, parsed.status.code)
        assertFalse(parsed.isSuccess)
    }

    @Test
    fun givesNullForAnotherStatusAnUnparsableBodyOrNoHttpError() {
        // Naming 404 rejects this 409 answer, even though the same body parsed in the test above.
        assertNull(ApplyResponseParser.parse(httpError(409, conflict), 404))
        assertNull(httpError(500, "<html>").toApplyResponse())
        assertNull(RuntimeException("offline").toApplyResponse())
    }
}
