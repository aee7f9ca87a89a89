/*
 * Tests the sample request list screen opened by its link. The screen's own list shows nothing
 * here, so the test waits for the screen's view model to reach a Result state instead. It then
 * collects that result's paged data into an AsyncPagingDataDiffer to read the first page of
 * category groups. A click is dispatched as a view intent rather than a tap, and the static group
 * function is checked separately on hand-made samples.
 */
package kr.co.dralero.valrazo.sample.view.list

import android.app.Activity
import app.sample.SampleDto
import androidx.lifecycle.ViewModelProvider
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kr.co.dralero.valrazo.presentation.sample.model.SampleGroup
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import kotlinx.coroutines.launch

/**
 * The link valrazo.link://sample_goods_request lists the samples by category; a category keeps its own, an unknown one
 * shows the empty state. (The list's pages are read from the screen's view model: its paged LazyColumn stays empty under
 * Robolectric's paused frames.)
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SampleGoodsRequestActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun linkListsSamplesByCategoryAndOpensGoods() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://sample_goods_request")
        assertEquals(SampleGoodsRequestActivity::class.java, screen.javaClass)
        assertTrue("체험단 신청" in AppStart.screenTexts(screen))
        val groups = loadedGroups(screen)
        assertEquals(listOf("에센스/세럼", "크림"), groups.map { it.title })
        // Each card contributes its name and then its badge, so one sample with 120 left gives a
        // two-item list.
        assertEquals(listOf("토리든 세럼 샘플", "120개 남음"), groups[0].goods.flatMap { listOf(it.name, it.badgeText) })

        // Dispatching GoodsClick to the view model starts the same product screen a card tap
        // would; the started intent carries the goods code.
        viewModel(screen).dispatchIntent(SampleGoodsRequestListViewModel.ViewIntent.GoodsClick(0, groups[0].goods[0]))
        AppStart.idle()
        assertEquals("valrazo://product?code=2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())
    }

    @Test
    fun categoryKeepsItsSamplesAndUnknownOneIsEmpty() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // With third_category_id=4, only the cream group's single sample is listed.
        val cream = loadedGroups(AppStart.launch("valrazo.link://sample_goods_request?third_category_id=4"))
        assertEquals(listOf("에스트라 크림 샘플"), cream.flatMap { g -> g.goods.map { it.name } })

        val unknown = AppStart.launch("valrazo.link://sample_goods_request?third_category_id=999")
        // Polls up to 20 idle rounds for the empty-state text; the following assert reports the
        // screen's texts if it never appears.
        repeat(20) { if ("지금 신청할 수 있는 샘플이 없어요" !in AppStart.screenTexts(unknown)) AppStart.idle() }
        assertTrue("${AppStart.screenTexts(unknown)}", "지금 신청할 수 있는 샘플이 없어요" in AppStart.screenTexts(unknown))
    }

    @Test
    fun groupsOneCardPerCategoryInOrder() {
        // Three samples in two categories: samples 1 and 3 share A02 and merge into one card
        // titled by their category name, keeping input order (goods 11, then 13). The A03 sample
        // forms the second card, and its remainCount of 0 gives the closed badge.
        val groups = SampleGoodsRequestListViewModel.group(listOf(
            SampleDto(1, 11, "a", "A02", "세럼", remainCount = 3),
            SampleDto(2, 12, "b", "A03", "크림", remainCount = 0),
            SampleDto(3, 13, "c", "A02", "세럼", remainCount = 1),
        ))
        assertEquals(listOf("세럼", "크림"), groups.map { it.title })
        assertEquals(listOf(11, 13), groups[0].goods.map { it.goodsId })
        assertEquals("신청 마감", groups[1].goods[0].badgeText)
    }

    /**
     * A new ViewModelProvider on the activity returns the activity's existing view model, so each
     * call reads the same state.
     */
    private fun viewModel(activity: Activity) =
        ViewModelProvider(activity as SampleGoodsRequestActivity)[SampleGoodsRequestListViewModel::class.java]

    /** The cards of the list's first page, once loaded (read from the screen's view model's pages). */
    private fun loadedGroups(activity: Activity): List<SampleGroup> {
        // return@repeat only ends the current round, so once Result is reached the remaining
        // rounds pass without idling; the cast below fails if Result never came.
        repeat(20) { if (viewModel(activity).state.value is SampleGoodsRequestListViewModel.GroupState.Result) return@repeat; AppStart.idle() }
        val result = viewModel(activity).state.value as SampleGoodsRequestListViewModel.GroupState.Result
        // Items are matched by code and compared by equality. The update callbacks do nothing,
        // because only the snapshot is read.
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<SampleGroup>() {
            override fun areItemsTheSame(a: SampleGroup, b: SampleGroup) = a.code == b.code
            override fun areContentsTheSame(a: SampleGroup, b: SampleGroup) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        }, Dispatchers.Main, Dispatchers.Main)
        // Collecting on the main dispatcher means pages only flow while the looper is idled below;
        // the job is cancelled afterwards so the collection ends with the helper.
        val job = GlobalScope.launch(Dispatchers.Main) { result.data.collect { differ.submitData(it) } }
        // Idles for up to 20 rounds until the first page arrives; snapshot().items then holds that
        // page's groups.
        repeat(20) { if (differ.itemCount == 0) AppStart.idle() }
        job.cancel()
        return differ.snapshot().items
    }
}
