/*
 * Defines what each deep link policy provides: the host it serves, an optional back stack that
 * defaults to null, and a way to turn a URI into an intent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

interface DeepLinkPolicy {
    val host: DeepLinkHost
    fun getBackStack(context: Context): List<Intent>? = null

    fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent?
}
