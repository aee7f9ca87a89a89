package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the coupon event (My News's coupon row). */
fun interface CreateCouponIntentFactory {
    fun newIntent(context: Context): Intent
}
