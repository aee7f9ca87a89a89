/*
 * Six static setters, each storing one dependency in its own field of a
 * SearchIngredientBasedProductsActivity: a category repository, a product repository, two intent
 * factories, an event tracker or a UserDao. Every setter writes a different field, so they can be
 * called in any order, and each stores its argument unchecked.
 */
package kr.co.dralero.valrazo.search.view;

import database.UserDao;
import app.intent.ProductIntentFactory2;
import app.intent.SearchActivityIntentFactory;
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository;
import kr.co.dralero.valrazo.data.product.repo.ProductRepository;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class SearchIngredientBasedProductsActivityMembersInjector {

  public static void injectCategoryRepository(SearchIngredientBasedProductsActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectTracker(SearchIngredientBasedProductsActivity instance,
      ProductIntentFactory2 tracker) {
    // The ProductIntentFactory2 is kept in createProductDetailIntent.
    instance.createProductDetailIntent = tracker;
  }

  public static void injectNavigator(SearchIngredientBasedProductsActivity instance,
      SearchActivityIntentFactory navigator) {
    // The SearchActivityIntentFactory is kept in createSRCHIngredientInsertIntent, replacing any
    // earlier value.
    instance.createSRCHIngredientInsertIntent = navigator;
  }

  public static void injectBrazeTracker(SearchIngredientBasedProductsActivity instance,
      BrazeEventTracker brazeTracker) {
    instance.brazeEventTracker = brazeTracker;
  }

  public static void injectProductRepository(SearchIngredientBasedProductsActivity instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectPreferences(SearchIngredientBasedProductsActivity instance,
      UserDao preferences) {
    // The UserDao passed as preferences ends up in the activity's userDao field.
    instance.userDao = preferences;
  }
}
