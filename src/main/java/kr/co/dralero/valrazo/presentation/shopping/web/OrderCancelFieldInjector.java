/*
 * A static setter that assigns a ContextOnlyIntentFactory to an OrderCancelActivity's
 * createOrderCatalogIntent field, with no null check; calling it again replaces the value.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.ContextOnlyIntentFactory;

public abstract class OrderCancelFieldInjector {
    public static void setOrderCancelDependency(OrderCancelActivity orderCancelActivity, ContextOnlyIntentFactory contextOnlyIntentFactory) {
        orderCancelActivity.createOrderCatalogIntent = contextOnlyIntentFactory;
    }
}
