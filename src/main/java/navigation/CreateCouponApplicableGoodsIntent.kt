package navigation

import android.content.Context
import android.content.Intent

/** Builds the intent of the list of goods a coupon applies to. */
interface CreateCouponApplicableGoodsIntent {
    fun createIntent(context: Context, couponId: String): Intent
}
