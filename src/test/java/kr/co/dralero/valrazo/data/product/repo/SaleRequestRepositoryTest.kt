/*
 * Runs the sale request flow for one signed-in member and product 7: the status use case reads the
 * state, then the repository creates a request and updates it. The steps depend on each other,
 * since the later calls reuse the created request's id and expect the first request to exist.
 */
package kr.co.dralero.valrazo.data.product.repo

import app.api.ApiService
import app.protocol.dailyusers.CreateSaleRequest
import app.protocol.dailyusers.UpdateSaleRequest
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSaleRequestStatusUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import salerequest.SaleRequestState
import start.AppStart
import start.SignIn

/** The rules the sale request rests on: a product with no request has the empty state; one request a user per product; a request toggles. */
@RunWith(RobolectricTestRunner::class)
class SaleRequestRepositoryTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun requestOncePerProductThenToggle() {
        SignIn.asUser("minho@example.com", "minho2024")
        val c = SignIn.component()
        val repository = SaleRequestRepository(c.api(ApiService::class.java), c.preferences())
        val status = GetSaleRequestStatusUseCase(repository, c.userRepository())
        // Before any request, the state is not completed and has id 0.
        assertEquals(SaleRequestState(false, 0), status.getSaleRequestStatus(7).blockingGet())

        val made = repository.requestSaleInfo(CreateSaleRequest(7, 2, true)).blockingGet()
        assertTrue(made.isCompleted && made.id > 0)
        // The status read back equals the request just created.
        assertEquals(made, status.getSaleRequestStatus(7).blockingGet())
        val again = runCatching { repository.requestSaleInfo(CreateSaleRequest(7, 2, true)).blockingGet() }.exceptionOrNull()
        // A second create for the same product fails with HTTP 409 instead of returning a request.
        assertEquals(409, (again as HttpException).code())

        // Updating with false keeps the id and turns completed off.
        assertEquals(SaleRequestState(false, made.id), repository.fetchSaleRequestResult(made.id, UpdateSaleRequest(false)).blockingGet())
    }
}
