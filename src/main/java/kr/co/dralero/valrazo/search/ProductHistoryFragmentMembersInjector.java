/*
 * Static setters that place an intent factory and a UserDao into a ProductHistoryFragment.
 */
package kr.co.dralero.valrazo.search;

import app.intent.ProductIntentFactory2;

import database.UserDao;

public abstract class ProductHistoryFragmentMembersInjector {
  public static void injectProductDetailIntentFactory(ProductHistoryFragment instance,
      ProductIntentFactory2 productDetailIntentFactory) {
    // The parameter name differs from the field: the value is stored in createProductDetailIntent.
    instance.createProductDetailIntent = productDetailIntentFactory;
  }

  public static void injectUserDao(ProductHistoryFragment instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}
