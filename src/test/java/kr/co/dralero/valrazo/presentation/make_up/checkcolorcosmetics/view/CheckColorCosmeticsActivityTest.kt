/*
 * Opens the check-colour screen for a product id after signing in. It checks the screen's texts,
 * its three lists, the coloured title span, the clicks that start further screens, and the error
 * state for an unknown id. open builds the activity straight from the screen's own intent factory
 * and idles so loading can finish. itemTexts forces a layout so each recycler view binds its rows
 * before they are read. Started screens are checked through the screen shadow's
 * nextStartedActivity, which hands back each started intent in turn.
 */
package kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.view

import android.app.Activity
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.viewmodel.CheckColorCosmeticsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import state.UiState

/** The check-colour screen, opened with its "productId" extra, shows the product's shades and the similar colours. */
@RunWith(RobolectricTestRunner::class)
class CheckColorCosmeticsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Signing in and launching the main screen come first because the intent factory needs a
     * context.
     */
    private fun open(productId: Int): Activity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        val intent = CheckColorCosmeticsActivity.IntentFactory().newIntent(main, productId)
        val screen = Robolectric.buildActivity(CheckColorCosmeticsActivity::class.java, intent).setup().get()
        AppStart.idle()
        return screen
    }

    /**
     * Lays out the window, then measures the list at a fixed 1080-pixel width and unbounded height
     * so every row is bound at once. Each child is then read as a TextView, and a row of any other
     * view type fails the cast.
     */
    private fun itemTexts(list: RecyclerView): List<String> {
        AppStart.layOut(list.rootView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun showsTheShadesAndSimilarColoursAndOpensTheTappedProduct() {
        val screen = open(4)
        val texts = AppStart.textsOnceShown(screen, "쥬시 래스팅 틴트")
        assertTrue("$texts", listOf("롬앤", "쥬시 래스팅 틴트", "내 피부톤에서 2가지 다른 컬러와 비교해요", "발색 사진 1개",
            "같은 피부톤의 다른 컬러 2개", "내 피부톤 기준이에요").all { it in texts })
        // every shade in the graph with its pigment photo count; the other colours are the product's other shades
        assertEquals(listOf("01 애플브라운 1", "02 피치미 0", "03 체리밤 0"), itemTexts(screen.requireViewById(R.id.rv_pigment_graph)))
        // The other-colour list holds the product's shades except the one shown (01), so two of
        // the three graph rows appear here.
        val others = screen.requireViewById<RecyclerView>(R.id.rv_other_color)
        assertEquals(listOf("02 피치미", "03 체리밤"), itemTexts(others))
        // the similar colours, nearest to 01 애플브라운 (#A0523D) first
        val similar = screen.requireViewById<RecyclerView>(R.id.rv_similar_color)
        // Rows are ordered by nearness to the shown shade, so the closer colour comes first.
        assertEquals(listOf("롬앤 글래스팅 워터 틴트 05 누카다미아", "롬앤 제로 벨벳 틴트 07 쿨 핑크"), itemTexts(similar))

        // a shade opens this screen for its product; a similar product opens it for that product
        others.getChildAt(0).performClick()
        var next = shadowOf(screen).nextStartedActivity
        assertEquals(CheckColorCosmeticsActivity::class.java.name, next.component!!.className)
        assertEquals(4, next.getIntExtra("productId", 0))
        // Tapping the first similar row starts this screen again, this time for product 101, the
        // product of that row.
        similar.getChildAt(0).performClick()
        next = shadowOf(screen).nextStartedActivity
        assertEquals(CheckColorCosmeticsActivity::class.java.name, next.component!!.className)
        assertEquals(101, next.getIntExtra("productId", 0))
        // Opening that intent shows the similar list from product 101's side, where product 4's
        // shade 01 now leads and no other shades of its own exist.
        val second = Robolectric.buildActivity(CheckColorCosmeticsActivity::class.java, next).setup().get()
        val secondTexts = AppStart.textsOnceShown(second, "글래스팅 워터 틴트")
        assertTrue("$secondTexts", "글래스팅 워터 틴트" in secondTexts && "같은 피부톤의 다른 컬러 0개" in secondTexts)
        assertEquals(listOf("롬앤 쥬시 래스팅 틴트 01 애플브라운", "롬앤 제로 벨벳 틴트 07 쿨 핑크"),
            itemTexts(second.requireViewById(R.id.rv_similar_color)))

        // the move-to-product button opens the product screen of this product
        screen.requireViewById<View>(R.id.layout_move_to_product).performClick()
        next = shadowOf(screen).nextStartedActivity
        assertEquals("valrazo://product?id=4", next.dataString)
    }

    @Test
    fun theTaggedPartOfTheTitleIsDrawnInTheShadeColour() {
        val screen = open(4)
        AppStart.textsOnceShown(screen, "쥬시 래스팅 틴트")
        // The cast to Spanned requires the title to be built with spans. single() fails if the
        // title has no colour span or more than one.
        val title = screen.requireViewById<TextView>(R.id.skintone_title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("2가지 다른 컬러", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString())
        // The span colour is the shown shade's colour, the same colour the similar list is ordered
        // against.
        assertEquals(Color.parseColor("#A0523D"), span.foregroundColor)
    }

    @Test
    fun anUnknownProductIsAnError() {
        // An id with no product is expected to end loading in an error state.
        val screen = open(999)
        AppStart.idle(); AppStart.idle()
        val viewModel = ViewModelProvider(screen as CheckColorCosmeticsActivity)[CheckColorCosmeticsViewModel::class.java]
        // Idles up to 20 rounds while the view model has published no result yet, since the
        // request finishes asynchronously.
        repeat(20) { if (viewModel.uiResult().value == null) AppStart.idle() }
        assertTrue("${viewModel.uiResult().value}", viewModel.uiResult().value?.state() is UiState.ErrorState)
        assertEquals(false, viewModel.loadingState().value)
        // the screen itself: no product, no lists, no spinner
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.check_color_loading).visibility)
        // The adapter must exist but hold no rows, and the title stays empty.
        assertEquals(0, screen.requireViewById<RecyclerView>(R.id.rv_similar_color).adapter!!.itemCount)
        assertEquals("", screen.requireViewById<TextView>(R.id.check_color_title).text.toString())
    }
}
