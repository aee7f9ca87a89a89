/*
 * A static setter that assigns a SingleStringIntentFactory to a CouponBoxActivity's
 * singleStringIntentFactory field; it does not check for null, and a repeated call overwrites the
 * value.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.SingleStringIntentFactory;

public abstract class CouponBoxFieldInjector {
    public static void setCouponBoxDependency(CouponBoxActivity couponBoxActivity, SingleStringIntentFactory singleStringIntentFactory) {
        couponBoxActivity.singleStringIntentFactory = singleStringIntentFactory;
    }
}
