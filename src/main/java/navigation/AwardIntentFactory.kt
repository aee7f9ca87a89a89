package navigation

import android.content.Context
import android.content.Intent

/** Opens an award's product list, on [categoryCode] when given (else all categories). */
interface AwardIntentFactory {
    fun createIntent(context: Context, awardIndex: Int, categoryCode: String?): Intent
}
