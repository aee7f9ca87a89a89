/*
 * A static setter that assigns the given StringIntentFactory to a CartActivity's
 * stringIntentFactory field, with no null check, so a later call replaces it.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import app.intent.StringIntentFactory;

public abstract class CartFieldInjector {
    public static void setCartDependency(CartActivity cartActivity, StringIntentFactory stringIntentFactory) {
        cartActivity.stringIntentFactory = stringIntentFactory;
    }
}
