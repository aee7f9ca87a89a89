/*
 * Resolves VALRAZO_EVENT deep links by mapping the integer "category" query parameter to a tab,
 * and sometimes a sub-tab, of the main screen's EVENT_BENEFIT position. resolveIntent only reads
 * the parameter. createIntentForCategory picks the tab ids, and createBenefitIntent builds the
 * Intent through TabIntentFactory. Categories not listed in the when produce null.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import benefit.BenefitTabs.BenefitTab
import benefit.EventCategory
import benefit.EventSubTab
import benefit.FreeTrialSubTab
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class ValrazoEventPolicy : DeepLinkPolicy {

    override val host: DeepLinkHost
        get() = DeepLinkHost.VALRAZO_EVENT

    lateinit var mainIntent: TabIntentFactory

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // 0 is passed as the default when "category" is missing. It resolves only if 0 equals one
        // of the EventCategory ids.
        val categoryId = uri.getIntQueryParameter("category", 0)

        return createIntentForCategory(context, categoryId)
    }
    fun createIntentForCategory(context: Context, categoryId: Int): Intent? {
        // Each matched category picks a BenefitTab. HWAHAES and GGULTIP both open the EVENT tab
        // with different EventSubTab ids, and GGOM and SURVEY both open FREE_TRIAL with different
        // FreeTrialSubTab ids. For example, "?category=" followed by SURVEY's id selects
        // FREE_TRIAL plus FreeTrialSubTab.SURVEY.id. Any id that is not listed falls to else and
        // yields null.
        val intent: Intent? = when(categoryId) {
            EventCategory.TOTAL.categoryId -> {
                createBenefitIntent(context, BenefitTab.TOTAL.id)
            }

            EventCategory.HWAHAES.categoryId -> {
                createBenefitIntent(context, BenefitTab.EVENT.id, EventSubTab.VALRAZO_EVENT.id)
            }

            EventCategory.GGOM.categoryId -> {
                createBenefitIntent(context, BenefitTab.FREE_TRIAL.id, FreeTrialSubTab.GGUM.id)
            }

            EventCategory.GGULTIP.categoryId -> {
                createBenefitIntent(context, BenefitTab.EVENT.id, EventSubTab.ETC_EVENT.id)
            }

            EventCategory.SHOPPING.categoryId -> {
                createBenefitIntent(context, BenefitTab.PROMOTION.id)
            }

            EventCategory.SURVEY.categoryId -> {
                createBenefitIntent(context, BenefitTab.FREE_TRIAL.id, FreeTrialSubTab.SURVEY.id)
            }
            else -> {
                null
            }
        }

        return intent
    }

    /**
     * subTabId fills the same argument slot that ValrazoBenefitPolicy uses for a category id. TOTAL
     * and PROMOTION pass null here.
     */
    fun createBenefitIntent(context: Context, tabId: Int, subTabId: Int? = null): Intent? {
        // The second argument is fixed to null, and only tabId and subTabId vary between
        // categories.
        return mainIntent.newIntentForIndex(
            context,
            MainTab.EVENT_BENEFIT.position,
            null,
            tabId,
            subTabId,
        )
    }
}
