/*
 * Three static setters that fill a TextSearchResultProductFragment's category repository,
 * product-detail intent factory and product repository fields. Each does one assignment, with no
 * checks and no return value.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository;
import kr.co.dralero.valrazo.data.product.repo.ProductRepository;

public abstract class TextSearchResultProductFragmentMembersInjector {

  public static void injectCategoryRepository(TextSearchResultProductFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectTracker(TextSearchResultProductFragment instance,
      ProductIntentFactory2 createProductDetailIntent) {
    // ProductIntentFactory2 goes to createProductDetailIntent.
    instance.createProductDetailIntent = createProductDetailIntent;
  }

  public static void injectProductRepository(TextSearchResultProductFragment instance,
      ProductRepository productRepository) {
    // Overwrites productRepository if it was already set.
    instance.productRepository = productRepository;
  }
}
