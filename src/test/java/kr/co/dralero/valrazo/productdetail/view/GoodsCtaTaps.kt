package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import start.AppStart
import start.SignIn

/** Product P1001's buy bar for jiyoon (user 1, goods option 11): open it from the start, read and tap its Compose texts in any window. */
object GoodsCtaTaps {
    /** P1001's goods (its option 11) in data.json. */
    const val GOODS = 1

    fun mine(it: JsonObject) = it.get("user_index").asInt == 1 && it.get("goods_option_index").asInt == 11

    fun cart(): List<JsonObject> = AppStart.store().all("cart_items").filter(::mine)

    /** Signs jiyoon in, with goods option 11 in her cart only if [inCart] (amount 2), and opens product P1001. */
    fun open(inCart: Boolean = false): ProductDetailActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        AppStart.store().removeWhere("cart_items", ::mine)
        if (inCart) AppStart.store().insert("cart_items", JsonObject().apply {
            addProperty("user_index", 1); addProperty("goods_index", GOODS); addProperty("goods_option_index", 11)
            addProperty("amount", 2); addProperty("is_temp", false)
        })
        return AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
    }

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun all() = AppStart.windows().reversed().flatMap { roots(it) }.onEach { it.measureAndLayoutForTest() }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts() = all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Idles until [ready] holds (at most 30 rounds). */
    fun waitFor(ready: () -> Boolean) { repeat(30) { if (!ready()) AppStart.idle() } }

    /** Taps the Compose button showing [text] in any window (its clickable ancestor's click action). */
    fun tap(text: String) {
        val has = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node: SemanticsNode? = all().first(has)
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(3) { AppStart.idle() }
    }
}
