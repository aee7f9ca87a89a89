/*
 * Turns a ranking deep link into a ranking detail intent by picking one filter from its query
 * parameters. Parameters are checked in a fixed priority order. A link with a query but no
 * recognised filter falls back to a default intent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.ListOptionsIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.data.user.UserTroubleTypeMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel
import ranking.RankFilter

class RankDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var createComposeRankingDetailIntent: ListOptionsIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.VALRAZO_RANK

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent {
        // The defaults (-1, or 0 for brand) mark a parameter as absent so the when below can test
        // for it. previewRankingId instead defaults to 1.
        val age = uri.getIntQueryParameter("age", -1)
        val skin = uri.getQueryParameter("skin").orEmpty()
        val trouble = uri.getIntQueryParameter("trouble", -1)
        val brand = uri.getIntQueryParameter("brand", 0)
        val rankingId = uri.getIntQueryParameter("ranking_id", -1)
        val previewRankingId =
            uri.getIntQueryParameter("preview_ranking_id", 1)

        // An empty query gives Unspecified, which still builds a typed intent, unlike the null
        // branch.
        val type = if (uri.query.isNullOrEmpty()) {
            RankFilter.Unspecified
        } else when {
            // ranking_id wins over age, skin, trouble and brand. For example, ?age=20&skin=dry
            // gives an age filter and skin is ignored.
            rankingId != -1 -> RankFilter.RankingId(rankingId, previewRankingId)

            age != -1 -> RankFilter.Age.of(age)
            skin.isNotEmpty() -> RankFilter.Keyword.of(skin)
            trouble != -1 -> RankFilter.Keyword.of(
                UserTroubleTypeMapper.toName(trouble)
            )

            // The parsed brand number only chooses this branch and is not passed on.
            brand != 0 -> RankFilter.Brand
            else -> null
        }

        // A null type means a non-empty query with none of these parameters set, and it falls back
        // to newIntent(context, 1).
        return type?.let {
            createComposeRankingDetailIntent.newIntent(context, type.type, type.value)
        } ?: createComposeRankingDetailIntent.newIntent(context, 1)
    }
}
