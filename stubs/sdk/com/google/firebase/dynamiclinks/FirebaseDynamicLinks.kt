// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks). Its service can't be had here.
// A dynamic link (https://NAME.page.link/?link=DEEP_LINK&...) hands on its `link` parameter; any other intent has no dynamic link.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PendingDynamicLinkData(val link: Uri?)

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> {
        val data = intent.data
        val link = data?.takeIf { it.host.orEmpty().endsWith(".page.link") }?.getQueryParameter("link")
        return Tasks.forResult(PendingDynamicLinkData(link?.let(Uri::parse)))
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = FirebaseDynamicLinks()
    }
}
