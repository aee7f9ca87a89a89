package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the member's coupon box. */
fun interface CreateCouponIntentFactory {
    fun newIntent(context: Context): Intent
}
