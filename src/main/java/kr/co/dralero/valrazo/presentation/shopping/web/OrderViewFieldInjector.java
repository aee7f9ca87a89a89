/*
 * A static setter that assigns a StringIdIntentFactory to an OrderViewActivity's
 * createReviewWriteIntent field, with no null check.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.StringIdIntentFactory;

public abstract class OrderViewFieldInjector {
    public static void setOrderViewDependency(OrderViewActivity orderViewActivity, StringIdIntentFactory stringIdIntentFactory) {
        orderViewActivity.createReviewWriteIntent = stringIdIntentFactory;
    }
}
