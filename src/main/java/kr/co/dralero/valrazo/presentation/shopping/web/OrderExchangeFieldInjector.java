/*
 * A static setter that assigns a ContextOnlyIntentFactory to an OrderExchangeActivity's
 * createOrderCatalogIntent field; it has no null check, and a repeated call overwrites the value.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.ContextOnlyIntentFactory;

public abstract class OrderExchangeFieldInjector {
    public static void setOrderExchangeDependency(OrderExchangeActivity orderExchangeActivity, ContextOnlyIntentFactory contextOnlyIntentFactory) {
        orderExchangeActivity.createOrderCatalogIntent = contextOnlyIntentFactory;
    }
}
