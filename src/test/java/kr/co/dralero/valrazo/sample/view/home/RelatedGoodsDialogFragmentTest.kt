/*
 * Checks SampleGoodsViewModel and RelatedGoodsDialogFragment from inside a signed-in home screen.
 * home launches MainActivity and searches the fragment managers for the HomeFragment, which then
 * owns the view model or hosts the sheet. loaded polls only while the state is Loading, so each
 * fetch must be called before it.
 */
package kr.co.dralero.valrazo.sample.view.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.sample.SampleDto
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.HomeFragment
import kr.co.dralero.valrazo.presentation.sample.viewmodel.SampleGoodsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The sample section's rules: a sample's goods on sale are the sample, then its goods' related goods; an unknown goods fails; the sheet closes with nothing loaded. */
@RunWith(RobolectricTestRunner::class)
class RelatedGoodsDialogFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * The home fragment is added after launch, so this polls for up to 20 idle rounds; the !!
     * fails the test if it never appears.
     */
    private fun home(): HomeFragment {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        var home: HomeFragment? = null
        repeat(20) { if (home == null) { AppStart.idle(); home = find(screen.supportFragmentManager) } }
        return home!!
    }

    /**
     * Searches depth-first through each fragment and its children and returns the first
     * HomeFragment, or null.
     */
    private fun find(fm: FragmentManager): HomeFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: find(it.childFragmentManager) }

    private fun loaded(viewModel: SampleGoodsViewModel): SampleGoodsViewModel.State {
        // Skips idling once the state leaves Loading, and returns whatever state stands after 20
        // rounds, even if it is still Loading.
        repeat(20) { if (viewModel.state.value is SampleGoodsViewModel.State.Loading) AppStart.idle() }
        return viewModel.state.value!!
    }

    @Test
    fun theSampleComesFirstThenTheRelatedGoodsAndAnUnknownGoodsFails() {
        // Keyed to the home fragment, so this view model lives as long as that fragment.
        val viewModel = ViewModelProvider(home())[SampleGoodsViewModel::class.java]
        viewModel.fetchRelatedGoods(SampleDto(id = 1, goodsId = 2, name = "토리든 세럼 샘플", remainCount = 120))
        val data = (loaded(viewModel) as SampleGoodsViewModel.State.Loaded).data
        assertEquals(2, data.sampleGoods!!.id)
        assertTrue(data.sampleGoods!!.isSample)
        // goods 2 (brand 2, A02): the other goods of its brand or its category group
        assertEquals(listOf(1, 3, 5), data.goodsList!!.map { it.id })

        // A second fetch on the same view model replaces the loaded state; goods 999 ends in
        // Error.
        viewModel.fetchRelatedGoods(SampleDto(id = 9, goodsId = 999, name = "없는 샘플"))
        assertEquals(SampleGoodsViewModel.State.Error, loaded(viewModel))
    }

    @Test
    fun theSheetClosesWhenNothingIsLoaded() {
        val home = home()
        val sheet = RelatedGoodsDialogFragment.newInstance()
        sheet.show(home.childFragmentManager, "related_goods")
        // Shown with nothing loaded, the sheet removes itself within a few idle rounds.
        repeat(4) { AppStart.idle() }
        assertFalse(sheet.isAdded)
    }
}
