/*
 * Resolves VALRAZO_BENEFIT deep links to a specific benefit tab on the main screen's EVENT_BENEFIT
 * position. The "tab" query value is a name that getBenefitTabId maps from BenefitTabName to the
 * matching BenefitTab id. The optional "category_id" value is forwarded with it. A link with a
 * missing or unrecognised tab name resolves to null.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import benefit.BenefitTabs.BenefitTab
import benefitui.BenefitTabName
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class ValrazoBenefitPolicy : DeepLinkPolicy {

    override val host: DeepLinkHost
        get() = DeepLinkHost.VALRAZO_BENEFIT

    lateinit var mainIntent: TabIntentFactory

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // The tab name is required. Without it the method stops before any other parameter
        // matters.
        val tab = uri.getQueryParameter(BENEFIT_TAB_NAME) ?: return null
        // -1 is passed as the default when "category_id" is absent. That value is sent to the
        // factory as is, not as null.
        val categoryId = uri.getIntQueryParameter(BENEFIT_CATEGORY_ID, -1)
        // Unknown names return null here even though categoryId has already been read. For
        // example, "?tab=POINT" resolves only if it equals BenefitTabName.POINT.tabName exactly,
        // since the when comparison is case-sensitive.
        val tabId = getBenefitTabId(tab) ?: return null

        return mainIntent.newIntentForIndex(
            context,
            MainTab.EVENT_BENEFIT.position,
            null,
            tabId,
            categoryId,
        )
    }

    /**
     * Maps six BenefitTabName names to their BenefitTab ids and returns null for any other string,
     * including an empty one.
     */
    fun getBenefitTabId(tabName: String): Int? {
        return when (tabName) {
            BenefitTabName.TOTAL.tabName -> BenefitTab.TOTAL.id
            BenefitTabName.FREE_TRIAL.tabName -> BenefitTab.FREE_TRIAL.id
            BenefitTabName.POINT.tabName -> BenefitTab.POINT.id
            BenefitTabName.COUPON.tabName -> BenefitTab.COUPON.id
            BenefitTabName.PROMOTION.tabName -> BenefitTab.PROMOTION.id
            BenefitTabName.EVENT.tabName -> BenefitTab.EVENT.id
            else -> null
        }
    }

    companion object {
        private const val BENEFIT_TAB_NAME = "tab"
        private const val BENEFIT_CATEGORY_ID = "category_id"
    }

}
