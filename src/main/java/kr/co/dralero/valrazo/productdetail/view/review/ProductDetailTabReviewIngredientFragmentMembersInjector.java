/*
 * Static setters that store dependencies in a ProductDetailTabReviewIngredientFragment's fields,
 * one field per method, with no checks, so a null argument is stored as is.
 */
package kr.co.dralero.valrazo.productdetail.view.review;

import app.intent.OptionalExtrasIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class ProductDetailTabReviewIngredientFragmentMembersInjector {
   /**
    * Despite its name, this stores the intent factory in createCategoryExploreIntent.
    */
   public static void injectPresenter(ProductDetailTabReviewIngredientFragment fragment, OptionalExtrasIntentFactory categoryExploreIntent) {
      fragment.createCategoryExploreIntent = categoryExploreIntent;
   }

   public static void injectBrazeTracker(ProductDetailTabReviewIngredientFragment fragment, BrazeEventTracker myBraze) {
      fragment.myBraze = myBraze;
   }

   public static void injectLinkHandler(ProductDetailTabReviewIngredientFragment fragment, DeepLinkRouter linkManager) {
      fragment.linkManager = linkManager;
   }
}
