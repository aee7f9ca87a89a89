package navigation

import android.content.Context
import android.content.Intent

/** Opens the web page at [url] under [title]. */
interface StringPairIntentFactory {
    fun newIntent(context: Context, url: String, title: String): Intent
}
