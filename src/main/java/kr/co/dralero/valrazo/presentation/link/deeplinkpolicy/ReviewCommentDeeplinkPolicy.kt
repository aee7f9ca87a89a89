/*
 * Opens a review detail screen for a review comment deep link by passing the id and comment
 * parameters to the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.FilterIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel

class ReviewCommentDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var createReviewDetailIntent: FilterIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.REVIEW_COMMENT

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent {
        // A missing id or comment becomes 0, so this policy always builds an intent and never
        // returns null.
        val id = uri.getIntQueryParameter("id", 0)
        val comment = uri.getIntQueryParameter("comment", 0)
        return createReviewDetailIntent.createFilterIntent(context, id, comment, null, false)
    }
}
