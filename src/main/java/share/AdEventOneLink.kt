/*
 * Builds an AppsFlyer invite link for a sponsored event and hands it to the caller's listener
 * instead of returning it.
 */
package share

import android.content.Context
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper

/** Makes the AppsFlyer OneLink that shares a sponsored event (opens valrazo_ad_event_content?ad=&creative=). */
class AdEventOneLink {
    fun shareEvent(
        context: Context,
        adId: Int,
        creativeId: Int,
        campaign: String,
        title: String,
        imageUrl: String,
        description: String,
        listener: LinkGenerator.ResponseListener
    ) {
        // The deep link path carries the ad and creative ids as query parameters, and the af_og
        // parameters set the link preview. The URL or an error arrives only through listener.
        ShareInviteHelper.generateInviteUrl(context)
            .setCampaign(campaign)
            .setDeeplinkPath("valrazo_ad_event_content?ad=$adId&creative=$creativeId")
            .addParameter("af_og_title", title)
            .addParameter("af_og_image", imageUrl)
            .addParameter("af_og_description", description)
            .generateLink(context, listener)
    }
}
