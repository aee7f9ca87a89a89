package share

import android.content.Intent

/** The system share sheet for a link and its message (the message first, then the link, as one text). */
class ShareOSMessage {
    fun createIntent(url: String, message: String?): Intent {
        val text = listOfNotNull(message?.takeIf { it.isNotBlank() }, url.takeIf { it.isNotBlank() }).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, null)
    }
}
