/*
 * Builds a recommendation hub intent from a deep link. It normalises the inventory code, picks a
 * remote-config area for two known codes, and passes an optional id and a recommendation type to
 * the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.OrderIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

class RecommendationHubDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var recommendationHerbIntent: OrderIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.RECOMMENDATION_HUB

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent? {
        // Underscores become hyphens, so cart_suggestion and cart-suggestion match the same
        // branch. A missing code becomes an empty string.
        val inventoryCode = uri.getQueryParameter("inventory_code")
            ?.replace("_", "-")
            .orEmpty()

        // Any code other than the two cart codes gets a null area.
        val area = when(inventoryCode) {
            "cart-deliverybundle" -> RemoteConfigManager.getRecommendCartDeliveryBundle()
            "cart-suggestion" -> RemoteConfigManager.getRecommendCartSuggestion()
            else -> null
        }
        // A missing id gives null. A non-numeric id makes toInt throw NumberFormatException.
        val claimId = uri.getQueryParameter("id")?.toInt()
        // The type defaults to "product" when it is absent.
        val recommendType = uri.getQueryParameter("type") ?: "product"

        return recommendationHerbIntent.createOrderIntent(
            context,
            inventoryCode,
            area,
            claimId,
            recommendType
        )
    }

    companion object
}
