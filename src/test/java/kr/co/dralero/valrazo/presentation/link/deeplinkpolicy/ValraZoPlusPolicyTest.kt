/*
 * Feeds four hwahaeplus query strings through ValraZoPlusPolicy and records the collection that
 * each one asks its intent factory for.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.CreateValraZoPlusIntent
import kr.co.dralero.valrazo.data.hwahaeplus.model.AllCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.EditorCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ThemeCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rule of valrazo://hwahaeplus: editor wins over theme, 0 counts as unset, neither gives all contents. */
@RunWith(RobolectricTestRunner::class)
class ValraZoPlusPolicyTest {
    @Test
    fun collectionOfTheLink() {
        val asked = mutableListOf<ValraZoPlusCollection>()
        // The intent factory is swapped for a recorder that returns an empty Intent and appends
        // each collection, so asked keeps the order of the queries.
        val policy = ValraZoPlusPolicy().apply {
            createValraZoPlusIntent = object : CreateValraZoPlusIntent {
                override fun createIntent(context: Context, collection: ValraZoPlusCollection) = Intent().also { asked += collection }
            }
        }
        for (query in listOf("editor=3&theme=5", "editor=0&theme=5", "theme=0", "editor=abc")) {
            policy.resolveIntent(RuntimeEnvironment.getApplication(), Uri.parse("valrazo://hwahaeplus?$query"), DeepLinkRouter.LinkChannel.DEEPLINK)
        }
        // editor=3&theme=5 gives EditorCollection(3). editor=0&theme=5 gives ThemeCollection(5),
        // because a zero editor counts as unset.
        assertEquals(listOf(EditorCollection(3), ThemeCollection(5)), asked.take(2))
        // theme=0 and the non-numeric editor=abc both fall through to AllCollection.
        assertTrue(asked.drop(2).all { it is AllCollection })
    }
}
