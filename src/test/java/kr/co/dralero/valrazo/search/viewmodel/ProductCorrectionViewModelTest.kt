/*
 * Tests ProductCorrectionViewModel with an ApiService built as a dynamic proxy whose methods all
 * throw IOException, so every network call fails. Each view model is set up for product 1 before
 * use. The submit tests idle the main looper once, then read the submit result and the loading
 * flag.
 */
package kr.co.dralero.valrazo.search.viewmodel

import app.api.ApiService
import java.io.IOException
import java.lang.reflect.Proxy
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The correction form's rules: the photo flag follows the last image set, and a refused submission reports false and ends loading. */
@RunWith(RobolectricTestRunner::class)
class ProductCorrectionViewModelTest {
    /**
     * java.lang.reflect.Proxy implements the interface at runtime. The handler ignores the method
     * and arguments and throws for every call, Object methods such as toString included.
     */
    private val failingApi = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
        throw IOException("offline")
    } as ApiService

    /**
     * The same failing API backs the upload use case, so a photo upload fails as well as the
     * submission.
     */
    private fun viewModel() = ProductCorrectionViewModel(failingApi, UploadImageWithPresignedUrlUseCase(failingApi, RuntimeEnvironment.getApplication()))
        .apply { initProductCorrection(1, "라운드랩", "1025 독도 토너") }

    @Test
    fun photoFlagFollowsTheLastImage() {
        val vm = viewModel()
        assertTrue(vm.hasNoImage())
        vm.setCorrectionImageUrl("file:///cache/correct_image.png")
        // Setting the category between image changes shows that other fields leave the photo flag
        // alone.
        vm.setCorrectionCategory("기타")
        assertFalse(vm.hasNoImage())
        // Null clears the image, and hasNoImage becomes true again.
        vm.setCorrectionImageUrl(null)
        assertTrue(vm.hasNoImage())
    }

    @Test
    fun aRefusedSubmissionReportsFalse() {
        val vm = viewModel()
        vm.setCorrectionCategory("기타")
        vm.setCorrectionContent("내용")
        vm.submitCorrection()
        // Runs the posted main-thread work, so the failure reaches submitResult and loading before
        // the asserts.
        ShadowLooper.idleMainLooper()
        assertEquals(false, vm.submitResult.value)
        assertEquals(false, vm.loading.value)
    }

    @Test
    fun aFailedPhotoUploadReportsFalse() {
        val vm = viewModel()
        vm.setCorrectionCategory("기타")
        vm.setCorrectionContent("내용")
        vm.setCorrectionImageUrl("file:///cache/correct_image.png")
        vm.submitCorrection()
        ShadowLooper.idleMainLooper()
        assertEquals(false, vm.submitResult.value)
        assertEquals(false, vm.loading.value)
    }
}
