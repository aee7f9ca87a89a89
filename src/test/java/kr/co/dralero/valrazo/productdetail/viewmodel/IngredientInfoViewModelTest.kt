/*
 * Builds the ingredient ViewModel directly on its use case over the signed-in API. It loads a
 * known product id and then an unknown one on the same instance. For the known id it checks the
 * popup value's ingredient names, purpose-group order, sub-product flag, popupData and the display
 * list. For the unknown id it checks the error state left behind, so that check follows a
 * successful load.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import app.api.ApiService
import base.BaseViewModel
import ingredientusecase.GetIngredientInfoUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The rules the product screen's ingredient section rests on: product 1's ingredients and purpose groups from the server, no sub-products; an unknown product -> ErrorState. */
@RunWith(RobolectricTestRunner::class)
class IngredientInfoViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun ingredientsOfAProductAndAnUnknownProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val vm = IngredientInfoViewModel(GetIngredientInfoUseCase(SignIn.component().api(ApiService::class.java)))
        // The observer keeps popupDisplay active while data arrives; a LiveData built on
        // MediatorLiveData, as the lifecycle transformations are, updates only while it has an
        // active observer.
        vm.popupDisplay.observeForever { }
        vm.loadIngredientInfo(1)
        repeat(30) { if (vm.popup.value == null) AppStart.idle() }
        val info = vm.popup.value!!
        assertEquals(listOf("정제수", "글리세린", "판테놀"), info.ingredients!!.map { it.korean })
        assertEquals(listOf("BASE", "MOISTURE", "SOOTHING"), info.purposeDefaultOrder.map { it.groupCode })
        assertFalse(info.isSubProduct)
        assertNull(vm.popupData)
        assertEquals(emptyList<Any>(), vm.popupDisplay.value)

        vm.loadIngredientInfo(999)
        // Waits until errorStateLive holds a value, then requires its wrapped data to be an
        // ErrorState.
        repeat(30) { if (vm.errorStateLive.value == null) AppStart.idle() }
        assertTrue(vm.errorStateLive.value?.data is BaseViewModel.ErrorState)
    }
}
