package kr.co.dralero.valrazo.hwahaeplus.viewmodel

import app.api.ApiService
import kr.co.dralero.valrazo.data.hwahaeplus.model.AllCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.EditorCollection
import kr.co.dralero.valrazo.data.hwahaeplus.repo.ValrazoPlusRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The list's paging rule: pages are appended until one comes back empty; a reset starts again from the first page. */
@RunWith(RobolectricTestRunner::class)
class ValraZoPlusViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /** Lets the main looper run until [done] (the answer arrived), for at most a few seconds. */
    private fun waitFor(done: () -> Boolean) {
        repeat(40) { if (done()) return; AppStart.idle() }
    }

    @Test
    fun pagesUntilAnEmptyOne() {
        val vm = ValraZoPlusViewModel(ValrazoPlusRepository(SignIn.component().api(ApiService::class.java)))
        vm.loadContents(AllCollection())
        waitFor { vm.contents.value != null }
        assertEquals(listOf(3, 2, 1), vm.contents.value!!.map { it.id }) // newest first
        assertFalse(vm.isLastPage)
        vm.loadContents(AllCollection())
        waitFor { vm.isLastPage }
        assertEquals(3, vm.contents.value!!.size)
        assertTrue(vm.isLastPage)
        vm.loadContents(EditorCollection(2), reset = true)
        waitFor { vm.contents.value!!.size == 1 }
        assertEquals(listOf(2), vm.contents.value!!.map { it.id })
    }

    @Test
    fun aResetWhileAPageLoadsShowsTheNewCollection() {
        val vm = ValraZoPlusViewModel(ValrazoPlusRepository(SignIn.component().api(ApiService::class.java)))
        vm.loadContents(AllCollection())
        // another collection is asked for before the first page has come back
        vm.loadContents(EditorCollection(2), reset = true)
        waitFor { vm.contents.value != null }
        repeat(5) { AppStart.idle() }
        assertEquals(listOf(2), vm.contents.value!!.map { it.id })
    }
}
