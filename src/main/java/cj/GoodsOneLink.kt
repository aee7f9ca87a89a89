/*
 * Builds a goods share link through AppsFlyer's invite helper and reports the result or an error
 * to listener. The deep link value is goods_view? followed by deepLinkValue, so no=123 gives
 * goods_view?no=123. goodsId goes in af_sub1, and the title, description and image fill the link's
 * preview parameters.
 */
package cj

import android.content.Context
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper

/** An AppsFlyer OneLink that opens goods (deep link value no=...). */
class GoodsOneLink {
    fun generateLink(
        context: Context, deepLinkValue: String, goodsId: String, campaign: String, title: String,
        description: String, imageUrl: String, listener: LinkGenerator.ResponseListener
    ) {
        ShareInviteHelper.generateInviteUrl(context)
            .setCampaign(campaign)
            .addParameter("deep_link_value", "goods_view?$deepLinkValue")
            .addParameter("af_sub1", goodsId)
            .addParameter("af_og_title", title)
            .addParameter("af_og_description", description)
            .addParameter("af_og_image", imageUrl)
            .generateLink(context, listener)
    }
}
