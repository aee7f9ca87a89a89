/*
 * Static setters that write dependencies straight into a ShoppingEventView's fields: a
 * SearchRepository into dealEventIntent and a TabIntentFactory into createMainIntent.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent;

import app.intent.SearchRepository;
import app.intent.TabIntentFactory;

public abstract class ShoppingEventLayoutMembersInjector {
   public static void injectDealEventIntent(ShoppingEventView view, SearchRepository dealEventIntent) {
      view.dealEventIntent = dealEventIntent;
   }

   public static void injectCreateMainIntent(ShoppingEventView view, TabIntentFactory createMainIntent) {
      view.createMainIntent = createMainIntent;
   }
}
