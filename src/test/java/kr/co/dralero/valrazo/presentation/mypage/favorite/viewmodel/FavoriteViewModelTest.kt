/*
 * Checks FavoriteViewModel's folder actions against the started server by watching three flows:
 * events for folder creation, folderActions for adds, and popupStates for removals. Every check
 * goes through next. It collects on MainScope, idles, runs the action, then idles until a value
 * arrives and cancels the collector. Because collection starts before the action, a value emitted
 * during the action is caught.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel

import app.api.ApiService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel.FavoriteEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn
import state.ErrorState
import state.FolderActionResult

/** The folder rules the ingredient popup rests on: a taken folder name creates nothing, a new one is created, adds and removals report back. */
@RunWith(RobolectricTestRunner::class)
class FavoriteViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun folderNamesAddsAndRemovals() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val vm = FavoriteViewModel(SignIn.component().api(ApiService::class.java))

        // A name that already exists yields the idle event and no message.
        assertEquals(FavoriteEvent.FavoriteViewEventIdle, next(vm.events) { vm.createFolder("관심 성분") })
        // A new name yields a message carrying the created folder's name and id; the id is used
        // for the add below.
        val created = next(vm.events) { vm.createFolder("보습 성분") } as FavoriteEvent.FavoriteViewEventMessage
        assertEquals("보습 성분", created.folderName)

        assertEquals(FolderActionResult.PopupStateReady, next(vm.folderActions) { vm.addToFolder(created.folderId, 5) })
        // Adding to folder 999 reports Failure.
        assertTrue(next(vm.folderActions) { vm.addToFolder(999, 5) } is FolderActionResult.Failure)
        assertEquals(ErrorState.PopupEventClosed, next(vm.popupStates) { vm.deleteIngredient(5) })
        // loading is false once all the calls have returned.
        assertEquals(false, vm.loading.value)
    }

    @Test
    fun signedOutFolderCreationIsAnError() {
        val vm = FavoriteViewModel(SignIn.component().api(ApiService::class.java))
        // This test signs no one in, and folder creation ends in an error event.
        assertTrue(next(vm.events) { vm.createFolder("보습 성분") } is FavoriteEvent.FavoriteViewEventError)
    }

    /** The first value [flow] gives out after [action]. */
    private fun <T> next(flow: Flow<T>, action: () -> Unit): T {
        val got = mutableListOf<T>()
        val scope = MainScope()
        scope.launch { flow.collect { got += it } }
        AppStart.idle()
        action()
        // Idles only while nothing has arrived, at most 30 more rounds. If got is still empty,
        // first() throws NoSuchElementException and the test fails.
        repeat(30) { if (got.isEmpty()) AppStart.idle() }
        // Cancelling stops the collector, so it does not outlive this call.
        scope.cancel()
        return got.first()
    }
}
