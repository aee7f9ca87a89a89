/*
 * Turns a followee review deep link into a review detail intent by reading an integer id and
 * passing it to the filter intent factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.FilterIntentFactory
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class FolloweeReviewPolicy : DeepLinkPolicy {

    lateinit var createReviewDetailIntent: FilterIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.FOLLOWEE_REVIEW

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        return uri.getIntQueryParameter("id", 0).let {
            // Only the id comes from the link, and the two nulls and false are fixed for every
            // call.
            createReviewDetailIntent.createFilterIntent(context, it, null, null, false)
        }
    }
}
