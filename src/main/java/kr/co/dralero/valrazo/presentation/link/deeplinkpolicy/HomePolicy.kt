/*
 * Resolves HOME deep links to the main screen opened on the HOME tab and HOME sub-tab.
 * resolveIntent builds that Intent through createHomeIntent and adds an optional scroll target
 * from the query string. createHomeIntent is public, so other callers can build the same home
 * Intent and choose whether to clear the activity stack.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class HomePolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.HOME

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        val intent = createHomeIntent(context)
        // The "scrollTo" value is stored as a raw String extra under "scrollPosition" with no
        // parsing. If the parameter is absent, no extra is added.
        uri.getQueryParameter(HOME_QUERY_SCROLL_TO)?.let {
            intent.putExtra("scrollPosition", it)
        }

        return intent
    }

    /**
     * resolveIntent always uses the default clearStack = false. Passing true adds
     * FLAG_ACTIVITY_CLEAR_TOP so the activities above an existing main screen are cleared.
     */
    fun createHomeIntent(context: Context, clearStack: Boolean = false): Intent {
        return mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.HOME).apply { if (clearStack) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
    }

    lateinit var mainIntent: TabIntentFactory

    companion object {
        private const val HOME_QUERY_SCROLL_TO = "scrollTo"
    }
}
