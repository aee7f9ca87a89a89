/*
 * Opens SearchRecentlyViewedActivity with an Int request code in the extra extraRequestCode and
 * returns its encryptedProductId string extra as the result.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Nullable String: encrypted product id
 */
internal class SearchRecentlyViewedContract :
    ActivityResultContract<Int, String?>() {
    override fun createIntent(context: Context, input: Int): Intent {
        return createIntentWithRequestCode(context, input)
    }

    /**
     * Also callable directly to build the intent outside the launcher.
     */
    fun createIntentWithRequestCode(context: Context, requestCode: Int): Intent {
        return Intent(context, SearchRecentlyViewedActivity::class.java)
            .putExtra("extraRequestCode", requestCode)
    }

    /**
     * Returns null on any result code other than RESULT_OK, on a missing intent, or when the extra
     * is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        if (resultCode == Activity.RESULT_OK) {
            intent?.getStringExtra("encryptedProductId")
                ?.let {
                    return it
                }
        }
        return null
    }
}
