/*
 * Two static setters write intent factories into an OrderCatalogActivity. setCatalogRepository
 * assigns the CartIntentFactory to createCartIntent, and setCatalogStore assigns the
 * StringIdIntentFactory to createReviewWriteIntent. Both are plain assignments without null
 * checks.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.CartIntentFactory;
import app.intent.StringIdIntentFactory;

public abstract class OrderCatalogFieldInjector {
    public static void setCatalogRepository(OrderCatalogActivity orderCatalogActivity, CartIntentFactory cartIntentFactory) {
        orderCatalogActivity.createCartIntent = cartIntentFactory;
    }

    public static void setCatalogStore(OrderCatalogActivity orderCatalogActivity, StringIdIntentFactory stringIdIntentFactory) {
        orderCatalogActivity.createReviewWriteIntent = stringIdIntentFactory;
    }
}
