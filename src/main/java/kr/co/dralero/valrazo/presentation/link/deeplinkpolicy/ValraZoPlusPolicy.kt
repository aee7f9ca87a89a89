/*
 * Opens the ValraZoPlus list filtered to one collection chosen from the deep link: one editor's,
 * one theme's, or all content. The chosen collection is handed to the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.CreateValraZoPlusIntent
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.data.hwahaeplus.model.AllCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.EditorCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ThemeCollection
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class ValraZoPlusPolicy : DeepLinkPolicy {

    lateinit var createValraZoPlusIntent: CreateValraZoPlusIntent

    override val host: DeepLinkHost = DeepLinkHost.HWAHAEPLUS

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // 0 is both the default and the value that means no editor filter, and the same holds for
        // theme below.
        val editorId = uri.getIntQueryParameter("editor", 0)
        val themeId = uri.getIntQueryParameter("theme", 0)

        // Editor wins when both are set, so ?editor=3&theme=5 gives EditorCollection(3). With
        // neither set, or both 0, AllCollection is used.
        val collection: ValraZoPlusCollection = when {
            editorId != 0 -> EditorCollection(editorId)

            themeId != 0 -> ThemeCollection(themeId)

            else -> AllCollection()
        }

        return createValraZoPlusIntent.createIntent(context, collection)
    }
}
