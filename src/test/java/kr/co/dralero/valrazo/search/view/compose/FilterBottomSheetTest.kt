/*
 * Renders FilterBottomSheet in a bare ComponentActivity with callbacks that record into lists. It
 * then taps texts found through the Compose semantics trees of the activity and of every shown
 * dialog. Each tap waits for its text, clicks it and idles, so the last recorded count map
 * reflects all picks so far. The filter tree has two top tabs keyed by search parameter name.
 * brands holds a sort group with two brands, and selectedCategoryCode holds a parent category with
 * two children.
 */
package kr.co.dralero.valrazo.search.view.compose

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.FilterKind
import model.SearchFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.AppStart

/**
 * The product filter sheet, shown directly (its host, the result's 제품 tab, is not in the build yet): brands picked on
 * the brand tab are counted by search parameter and handed over on apply, a category replaces the one picked before;
 * reset keeps none of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterBottomSheetTest {

    @Test
    fun pickedFiltersAreCountedAndApplied() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Brand entries carry only an id and a name. On apply, the parameter name comes from the
        // top filter, as the applied filter asserted below shows.
        val brands = listOf(SearchFilter(FilterKind.TRIGGER, null, "1", "라운드랩"), SearchFilter(FilterKind.TRIGGER, null, "2", "토리든"))
        val filters = listOf(
            SearchFilter(FilterKind.TRIGGER, "brands", null, "브랜드", children = listOf(SearchFilter(FilterKind.TRIGGER, null, null, "제품많은순", children = brands))),
            SearchFilter(FilterKind.TRIGGER, "selectedCategoryCode", null, "카테고리", children = listOf(SearchFilter(FilterKind.TRIGGER, null, "1", "스킨케어", 1,
                listOf(SearchFilter(FilterKind.TRIGGER, null, "101", "토너", 2), SearchFilter(FilterKind.TRIGGER, null, "102", "크림", 2))))),
        )
        val counts = mutableListOf<Map<String, List<String>>>()
        val applied = mutableListOf<List<SearchFilter>>()
        val resets = mutableListOf<List<SearchFilter>>()
        activity.setContent {
            // The sixth argument collects the parameter maps sent for counting, and 7 is the count
            // put on the apply button. The next two lambdas record applied and reset lists.
            FilterBottomSheet(BottomSheetState(true), 0, emptyList(), filters, emptyList(), { counts += it }, 7,
                { picked, _ -> applied += picked }, { resets += it }, {}, {})
        }
        val texts = textsOnceShown(activity, "토리든")
        assertTrue("$texts", listOf("브랜드", "카테고리", "제품많은순", "라운드랩", "토리든").all { it in texts })

        tap(activity, "토리든")
        // The picked brand is keyed by its top filter's parameter name and listed by id: brands to
        // [2].
        assertEquals(mapOf("brands" to listOf("2")), counts.last())
        // The apply button is found by its label formatted with the count 7 given to the sheet.
        tap(activity, activity.getString(kr.co.dralero.valrazo.R.string.search_product_filter_count, 7))
        assertEquals(listOf(SearchFilter(FilterKind.TRIGGER, "brands", "2", "토리든")), applied.single())

        // one category at a time, sent as selectedCategoryCode beside the brands
        tap(activity, "카테고리")
        tap(activity, "스킨케어")
        tap(activity, "토너")
        assertEquals(mapOf("brands" to listOf("2"), "selectedCategoryCode" to listOf("101")), counts.last())
        tap(activity, "크림")
        // Picking 크림 after 토너 replaces 101 with 102 instead of adding it, while the brand pick
        // stays.
        assertEquals(mapOf("brands" to listOf("2"), "selectedCategoryCode" to listOf("102")), counts.last())

        tap(activity, "초기화")
        // Reset reports exactly once, with an empty list.
        assertEquals(listOf(emptyList<SearchFilter>()), resets)
    }

    /**
     * Dialog windows are searched as well as the activity's decor view, so texts drawn outside the
     * activity window are still found.
     */
    private fun roots(activity: ComponentActivity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }

    private fun textsOnceShown(activity: ComponentActivity, text: String): List<String> {
        var texts = emptyList<String>()
        // Idles before each read so recomposition has landed. Returns as soon as the text appears,
        // otherwise returns the texts of the last of 30 rounds.
        repeat(30) {
            AppStart.idle()
            texts = roots(activity).flatMap { texts(it) }
            if (text in texts) return texts
        }
        return texts
    }

    private fun texts(view: View): List<String> = buildList {
        // Compose roots are measured and laid out first, so the semantics tree matches the latest
        // state. The unmerged tree keeps each text node separate.
        if (view is RootForTest) { view.measureAndLayoutForTest(); walk(view.semanticsOwner.unmergedRootSemanticsNode, this) }
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(texts(view.getChildAt(i)))
    }

    private fun walk(node: SemanticsNode, out: MutableList<String>) {
        out += node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        node.children.forEach { walk(it, out) }
    }

    private fun tap(activity: ComponentActivity, text: String) {
        textsOnceShown(activity, text)
        // Any root may hold the text. The assertion message names the text that could not be
        // tapped.
        assertTrue(text, roots(activity).any { AppStart.tapText(it, text) })
        AppStart.idle()
    }
}
