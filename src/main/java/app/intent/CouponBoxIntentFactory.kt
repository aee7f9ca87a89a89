package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the coupon box; [mainTab] names the tab to open first. */
interface CouponBoxIntentFactory {
    fun newIntent(context: Context, mainTab: String? = null): Intent
}
