/*
 * Feeds real request failures into three error handlers and checks what each one maps them to.
 * Each failure is rethrown inside a flow and caught with catch, so a handler runs as a flow
 * collector and its first emission is the result. A local StubServer supplies the HTTP failures,
 * and an address with no listener supplies one with no status.
 */
package kr.co.dralero.valrazo.data.user

import app.api.ApiService
import auth.Session
import domain.ServerErrorResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import rg.ApiErrorState
import rg.ErrorEvent
import stubs.server.StubServer

/** A failed request, from the stand-in or the network, reaching the data layer's error handlers. */
class UserErrorHandlingRulesTest {
    /**
     * Port 0 lets the server take any free port, which port() then gives for the base URL.
     */
    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())
    private val api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}/", ApiService::class.java)

    @After
    fun stop() = server.stop()

    /**
     * Returns what the call throws. A call that succeeds fails the test, because AssertionError is
     * not an Exception and escapes the catch.
     */
    private fun failure(call: suspend () -> Unit): Throwable =
        runBlocking { try { call(); throw AssertionError("the call did not fail") } catch (e: Exception) { e } }

    /**
     * first returns the handler's first emission and throws if the handler emits nothing.
     */
    private fun <S> handled(e: Throwable, handler: suspend FlowCollector<S>.(Throwable) -> Unit): S =
        runBlocking { flow<S> { throw e }.catch { handler(it) }.first() }

    @Test
    fun errorsMapByTheirStatusAndCode() {
        // signed out: 401 with the server's "sign in again" code 61703 (an error body can be read once: a fresh failure each)
        assertSame(ApiErrorState.Unauthorized, handled<ApiErrorState>(failure { api.getMe() }) { NetworkErrorMapper(this, it) })
        // The same 401 asks for re-authentication in the collector and counts as handled in
        // ServerErrorHandler.
        assertSame(ErrorEvent.Reauthenticate, handled<ErrorEvent>(failure { api.getMe() }) { with(ErrorCatchingCollector()) { invoke(it) } })
        assertSame(ServerErrorResult.Handled, handled<ServerErrorResult>(failure { api.getMe() }) { with(ServerErrorHandler) { invoke(it) } })

        // an unknown id: 404
        val unknown = failure { api.getRanking(999).blockingGet() }
        // A 404 maps to NotFound in the mapper.
        assertSame(ApiErrorState.NotFound, handled<ApiErrorState>(unknown) { NetworkErrorMapper(this, it) })
        // The other two handlers give no special case for 404: a generic Failure event and
        // Unhandled.
        assertTrue(handled<ErrorEvent>(unknown) { with(ErrorCatchingCollector()) { invoke(it) } } is ErrorEvent.Failure)
        assertTrue(handled<ServerErrorResult>(unknown) { with(ServerErrorHandler) { invoke(it) } } is ServerErrorResult.Unhandled)

        // nothing listens on port 1: no HTTP status at all
        val nowhere = ApiServiceFactory(session).create("http://127.0.0.1:1/", ApiService::class.java)
        val offline = failure { nowhere.getMe() }
        val state = handled<ApiErrorState>(offline) { NetworkErrorMapper(this, it) }
        // With no status, the mapper wraps the original exception itself in Unknown.
        assertTrue(state is ApiErrorState.Unknown && state.error === offline)
    }
}
