/*
 * Builds a product share link through AppsFlyer's invite helper and reports the result or an error
 * to listener. The encrypted id is appended to products/, so an id abc gives products/abc. The
 * campaign is set, and the title, description and image fill the link's preview parameters. Unlike
 * the goods link, no af_sub1 is sent.
 */
package cj

import android.content.Context
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper

/** An AppsFlyer OneLink that opens a product (deep link products/{encrypted id}). */
class ProductOneLink {
    fun generateLink(
        context: Context, encryptedProductId: String, campaign: String, title: String,
        description: String, imageUrl: String, listener: LinkGenerator.ResponseListener
    ) {
        ShareInviteHelper.generateInviteUrl(context)
            .setCampaign(campaign)
            .addParameter("deep_link_value", "products/$encryptedProductId")
            .addParameter("af_og_title", title)
            .addParameter("af_og_description", description)
            .addParameter("af_og_image", imageUrl)
            .generateLink(context, listener)
    }
}
