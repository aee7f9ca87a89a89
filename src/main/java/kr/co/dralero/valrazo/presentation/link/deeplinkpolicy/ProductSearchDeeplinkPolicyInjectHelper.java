/*
 * Sets a ProductSearchDeeplinkPolicy's two intent fields; each setter name leaves out the create
 * prefix its field carries.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.CategoryRepository;
import app.intent.ProductIntentFactory;

public abstract class ProductSearchDeeplinkPolicyInjectHelper {
  /**
   * createSearchEntranceIntent is typed CategoryRepository, while the text-search result field
   * takes ProductIntentFactory.
   */
  public static void setSearchEntranceIntent(ProductSearchDeeplinkPolicy instance,
      CategoryRepository searchEntranceIntent) {
    instance.createSearchEntranceIntent = searchEntranceIntent;
  }

  public static void setTextSearchResultIntent(ProductSearchDeeplinkPolicy instance,
      ProductIntentFactory textSearchResultIntent) {
    instance.createTextSearchResultIntent = textSearchResultIntent;
  }
}
