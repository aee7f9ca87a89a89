package kr.co.dralero.valrazo.presentation.review.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel.Event
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel.Intent
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel.ViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The gallery's rules: the photos already chosen come first, then a slot for each photo that may still be added; a
 * picked photo fills only the slot it was picked for; nothing is handed back while no slot holds a photo; a deleted
 * photo leaves its slot empty; back closes the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class SmartGalleryViewModelTest {

    private fun states(vm: SmartGalleryViewModel): MutableList<ViewState> = mutableListOf<ViewState>().also { out ->
        CoroutineScope(Dispatchers.Main.immediate).launch { vm.uiState.collect { out += it } }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun slotsPickDeleteAndSubmit() {
        val vm = SmartGalleryViewModel()
        val seen = states(vm)
        vm.onEvent(Event.Init(maxSelectCount = 2, alreadySelectedList = listOf(Uri.parse("/cache/picked/a.jpg"))))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("/cache/picked/a.jpg", "", ""), vm.images.value.map { it.url })
        assertEquals(listOf(Uri.parse("/cache/picked/a.jpg")), vm.selectedImages.value)
        assertTrue(vm.ctaEnabled.value)

        // a photo that comes back with no slot waiting is dropped
        vm.onEvent(Event.PhotoEdited("/cache/picked/stray.jpg"))
        assertEquals(listOf("/cache/picked/a.jpg", "", ""), vm.images.value.map { it.url })

        // the third slot opens the picker; its photo fills that slot only
        vm.dispatchIntent(Intent.SelectImage(2, vm.images.value[2]))
        ShadowLooper.idleMainLooper()
        val open = seen.last() as ViewState.OpenPicker
        assertEquals(2, open.index)
        assertEquals(ReviewWriteImage.Type.Guide, vm.pendingMediaType)
        vm.onEvent(Event.PhotoEdited("/cache/picked/b.jpg"))
        assertNull(vm.pendingMediaType)
        assertEquals(listOf("/cache/picked/a.jpg", "", "/cache/picked/b.jpg"), vm.images.value.map { it.url })

        // deleting both empties their slots: the button goes off and submit hands nothing back
        vm.dispatchIntent(Intent.DeleteImage(vm.images.value[0]))
        vm.dispatchIntent(Intent.DeleteImage(vm.images.value[2]))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("", "", ""), vm.images.value.map { it.url })
        assertFalse(vm.ctaEnabled.value)
        vm.dispatchIntent(Intent.Submit)
        ShadowLooper.idleMainLooper()
        assertFalse(seen.any { it == ViewState.Submit })

        vm.dispatchIntent(Intent.Back)
        ShadowLooper.idleMainLooper()
        assertEquals(ViewState.Finish, seen.last())
    }
}
