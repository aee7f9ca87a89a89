package share

import android.content.Context
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper

/** An AppsFlyer OneLink that opens the given deep link (a popup store booth page's share button). */
class OneLink {
    fun generateLink(
        context: Context, campaign: String, deepLink: String, title: String, description: String, imageUrl: String,
        listener: LinkGenerator.ResponseListener
    ) {
        ShareInviteHelper.generateInviteUrl(context)
            .setCampaign(campaign)
            .addParameter("deep_link_value", deepLink)
            .addParameter("af_og_title", title)
            .addParameter("af_og_description", description)
            .addParameter("af_og_image", imageUrl)
            .generateLink(context, listener)
    }
}
