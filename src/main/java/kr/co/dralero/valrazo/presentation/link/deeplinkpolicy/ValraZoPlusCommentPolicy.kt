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

/**
 * Opens a ValraZoPlus content item together with a comment id, and marks the content as read.
 */
class ValraZoPlusCommentPolicy : DeepLinkPolicy {

    lateinit var createValrazoPlusContentIntent: ValraZoPlusContentIntentFactory
    lateinit var createValraZoPlusIntent: CreateValraZoPlusIntent
    lateinit var mainIntent: TabIntentFactory
    lateinit var beautyOnReadUsecase: BeautyOnReadUsecase
    lateinit var ioDispatcher: CoroutineDispatcher

    override val host = DeepLinkHost.HWAHAEPLUS_COMMENT

    /**
     * The back stack does not depend on the link. It is always the home tab first, then the
     * ValraZoPlus list.
     */
    override fun getBackStack(context: Context): List<Intent>? {
        return listOf(
            mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.HOME),
            createValraZoPlusIntent.createIntent(context)
        )
    }

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // Both ids fall back to 0. The content intent is still built when either is 0.
        val valraZoPlusId = uri.getIntQueryParameter("id", 0)
        val commentId = uri.getIntQueryParameter("comment", 0)

        // Marking as read runs in GlobalScope on ioDispatcher. It is not tied to the caller's
        // lifecycle and does not delay the returned intent.
        GlobalScope.launch(ioDispatcher) {
            // 읽음 표시
            beautyOnReadUsecase.execute(valraZoPlusId)
        }

        return createValrazoPlusContentIntent.createIntent(context, valraZoPlusId, commentId)
    }
}
