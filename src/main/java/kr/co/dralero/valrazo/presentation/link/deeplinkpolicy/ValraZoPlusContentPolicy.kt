/*
 * Resolves a ValraZoPlus content deep link into a content page, or into the ValraZoPlus list when
 * the id is not positive. A positive id is also marked as read on a background coroutine.
 * resolveIntent stores the parsed id in a field that getBackStack reads, so resolveIntent must run
 * first for the back stack to match the same link. The field always holds the id from whichever
 * link was resolved last.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.CreateValraZoPlusIntent
import app.intent.ValraZoPlusContentIntentFactory
import app.intent.TabIntentFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import usecase.BeautyOnReadUsecase

class ValraZoPlusContentPolicy : DeepLinkPolicy {

    lateinit var createValraZoPlusIntent: CreateValraZoPlusIntent
    lateinit var createValrazoPlusContentIntent: ValraZoPlusContentIntentFactory
    lateinit var mainIntent: TabIntentFactory
    lateinit var beautyOnReadUsecase: BeautyOnReadUsecase
    lateinit var ioDispatcher: CoroutineDispatcher

    override val host: DeepLinkHost = DeepLinkHost.HWAHAEPLUS_CONTENT

    // id of the last resolved content; decides the back stack
    private var contentId = 0

    override fun getBackStack(context: Context): List<Intent>? {
        // With a content page on top, the ValraZoPlus list sits between it and home; otherwise
        // only home sits below the list.
        return if (contentId > 0) {
            listOf(
                mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.HOME),
                createValraZoPlusIntent.createIntent(context)
            )
        } else {
            listOf(
                mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.HOME)
            )
        }
    }

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        contentId = uri.getIntQueryParameter("id", 0)

        if (contentId > 0) {
            // The id is copied to a local so the coroutine keeps this link's id even if a later
            // resolveIntent changes contentId.
            val id = contentId
            // The launch is not awaited, so the intent is returned before the read mark finishes.
            GlobalScope.launch(ioDispatcher) {
                // 읽음 표시
                beautyOnReadUsecase.execute(id)
            }
        }

        // A zero or negative id opens the ValraZoPlus list instead of a content page.
        return if (contentId > 0) {
            createValrazoPlusContentIntent.createIntent(context, contentId)
        } else {
            createValraZoPlusIntent.createIntent(context)
        }
    }
}
