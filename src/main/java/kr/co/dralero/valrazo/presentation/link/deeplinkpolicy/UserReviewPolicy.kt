/*
 * Opens another user's review screen from a deep link by passing the user query parameter, as a
 * string, to the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.StringIntentFactory
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class UserReviewPolicy : DeepLinkPolicy {

    lateinit var otherUserReviewIntent: StringIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.USER_REVIEW

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // orEmpty turns a missing user parameter into an empty string instead of null.
        return otherUserReviewIntent.createIntent(context, uri.getQueryParameter("user").orEmpty())
    }
}
