// Stand-in for Facebook's deferred app links (com.facebook.applinks). Their service, Facebook's Graph API, can't be had here.
// A deferred link is the link through which the app was installed. Without that service no install carries one, so the handler gets null.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            completionHandler.onDeferredAppLinkDataFetched(null)
        }
    }
}
