/*
 * Five static setters, each storing one dependency in its own field of a
 * TextSearchResultAllFragment; no argument is checked, so a null is stored as is.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.FilterIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIdIntentFactory;
import app.intent.StringPairIntentFactoryB;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class TextSearchResultAllFragmentMembersInjector {

  public static void injectViewModelFactory(TextSearchResultAllFragment instance,
      StringPairIntentFactoryB effectFeelingRecommendProductIntent) {
    // The StringPairIntentFactoryB is kept in stringPairIntentFactory.
    instance.stringPairIntentFactory = effectFeelingRecommendProductIntent;
  }

  public static void injectTracker(TextSearchResultAllFragment instance,
      ProductIntentFactory2 analyticsHelper) {
    // ProductIntentFactory2 goes to productIntentFactory.
    instance.productIntentFactory = analyticsHelper;
  }

  public static void injectRepository(TextSearchResultAllFragment instance,
      FilterIntentFactory logger) {
    // The FilterIntentFactory is kept in filterIntentFactory.
    instance.filterIntentFactory = logger;
  }

  public static void injectNavigator(TextSearchResultAllFragment instance,
      StringIdIntentFactory createReviewWriteIntent) {
    instance.createReviewWriteIntent = createReviewWriteIntent;
  }

  public static void injectLinkNavigator(TextSearchResultAllFragment instance,
      DeepLinkRouter internalLinkManager) {
    // The DeepLinkRouter is kept in internalLinkManager.
    instance.internalLinkManager = internalLinkManager;
  }
}
