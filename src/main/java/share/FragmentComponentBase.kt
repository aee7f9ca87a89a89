package share

import android.content.Intent

/** Builds the system share sheet for a link. */
class FragmentComponentBase {
    fun createShareIntent(link: String, message: String): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, if (message.isEmpty()) link else "$message\n$link"),
        null,
    )
}
