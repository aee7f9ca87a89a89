package share

import android.content.Context
import com.appsflyer.share.LinkGenerator

/** Makes the share link of a deal event (the event's page link; no link service in this build) and hands it to [listener]. */
class SubscribingEditorAdapter {
    fun share(
        context: Context,
        eventId: Int,
        campaign: String,
        imageUrl: String?,
        eventUrl: String,
        description: String,
        listener: LinkGenerator.ResponseListener,
    ) {
        if (eventUrl.isEmpty()) listener.onResponseError("no link for event $eventId") else listener.onResponse(eventUrl)
    }
}
