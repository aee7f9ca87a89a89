/*
 * Opens the award sub-tab of the home tab from a deep link. The year, award ids and category name
 * are copied from the query into a bundle that is passed with the tab intent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class ValraZoAwardPolicy : DeepLinkPolicy {

    lateinit var mainIntent: TabIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.VALRAZO_AWARD

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {

        // -1 also serves as the absent marker, so a link carrying year=-1 is treated like one with
        // no year.
        val year = uri.getIntQueryParameter("year", -1)
        val awardId = uri.getIntQueryParameter("award_id", -1)
        val leafAwardId = uri.getIntQueryParameter("leaf_award_id", -1)
        val categoryFullName = uri.getQueryParameter("category_full_name")
        val bundle = Bundle()

        // Only values other than -1 are put, so for ?award_id=7 the bundle holds just award_id.
        if (year != -1) bundle.putInt("year", year)
        if (awardId != -1) bundle.putInt("award_id", awardId)
        if (leafAwardId != -1) bundle.putInt("leaf_award_id", leafAwardId)
        // The category name is copied as-is whenever the parameter exists, even if it is empty.
        if (null != categoryFullName) bundle.putString("category_full_name", categoryFullName)

        return mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.AWARD, bundle)
    }
}
