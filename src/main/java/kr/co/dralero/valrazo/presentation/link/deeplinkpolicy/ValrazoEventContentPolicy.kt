/*
 * Resolves VALRAZO_EVENT_CONTENT deep links to an event detail screen from the integer "id"
 * parameter. It also records the event id and link channel through LogsUseCase. getBackStack
 * supplies the screen placed beneath the detail: the benefit area on its FREE_TRIAL tab, so
 * navigating back from the detail lands there.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import benefit.BenefitTabs.BenefitTab
import app.intent.ShareDetailIntentFactory
import app.intent.TabIntentFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import logging.LogsUseCase

class ValrazoEventContentPolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.VALRAZO_EVENT_CONTENT

    lateinit var eventContentIntent: ShareDetailIntentFactory
    lateinit var mainIntent: TabIntentFactory
    lateinit var logsUseCase: LogsUseCase

    /**
     * Returns a single Intent for the back stack. It depends only on context, not on the link
     * being resolved.
     */
    override fun getBackStack(context: Context): List<Intent>? {
        return listOf(
            mainIntent.newIntentForIndex(
                context,
                MainTab.EVENT_BENEFIT.position,
                null,
                BenefitTab.FREE_TRIAL.id,
                null
            )
        )
    }

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // 0 is passed as the default for "id". The same value is used both for logging and for the
        // detail Intent.
        val eventId = uri.getIntQueryParameter("id", 0)

        // The logging coroutine is launched and not awaited. The Intent is returned without
        // waiting for logEvent to finish.
        GlobalScope.launch {
            logsUseCase.logEvent(eventId, channel.name)
        }

        // Only the event id varies. The remaining factory arguments are fixed as null, null, null,
        // false.
        return eventContentIntent.createShareDetailIntent(context, eventId, null, null, null, false)
    }
}
