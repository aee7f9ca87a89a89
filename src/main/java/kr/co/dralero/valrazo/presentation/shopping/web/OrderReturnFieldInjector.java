/*
 * A static setter that assigns a ContextOnlyIntentFactory to an OrderReturnActivity's
 * createOrderCatalogIntent field, with no null check; a later call replaces the value.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.ContextOnlyIntentFactory;

public abstract class OrderReturnFieldInjector {
    public static void setOrderReturnDependency(OrderReturnActivity orderReturnActivity, ContextOnlyIntentFactory contextOnlyIntentFactory) {
        orderReturnActivity.createOrderCatalogIntent = contextOnlyIntentFactory;
    }
}
