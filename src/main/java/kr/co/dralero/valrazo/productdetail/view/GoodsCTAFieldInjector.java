/*
 * Static setters that each write one dependency into a GoodsCTAFragment field: four intent types
 * from package intents and a BrazeEventTracker. Each stores the reference as given, without null
 * checks, so calling a setter again replaces the earlier value.
 */
package kr.co.dralero.valrazo.productdetail.view;

import intents.CreateCartIntent;
import intents.CreateRecommendationHerbIntent;
import intents.CreateProductDetailIntent;
import intents.CreateSettleIntent;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class GoodsCTAFieldInjector {
    public static void injectCreateCartIntent(GoodsCTAFragment goodsCTAFragment, CreateCartIntent contextOnlyIntentFactory) {
        goodsCTAFragment.createCartIntent = contextOnlyIntentFactory;
    }

    /**
     * createProductDetailIntent here is typed intents.CreateProductDetailIntent, not the
     * ProductDetailIntentFactory that the activity and related-goods setters take.
     */
    public static void injectCreateProductDetailIntent(GoodsCTAFragment goodsCTAFragment, CreateProductDetailIntent productDetailIntentFactory) {
        goodsCTAFragment.createProductDetailIntent = productDetailIntentFactory;
    }

    public static void injectCreateRecommendationHerbIntent(GoodsCTAFragment goodsCTAFragment, CreateRecommendationHerbIntent orderIntentFactory) {
        goodsCTAFragment.createRecommendationHerbIntent = orderIntentFactory;
    }

    public static void injectCreateSettleIntent(GoodsCTAFragment goodsCTAFragment, CreateSettleIntent stringIntentFactory) {
        goodsCTAFragment.createSettleIntent = stringIntentFactory;
    }

    public static void injectMarketingEventTracker(GoodsCTAFragment goodsCTAFragment, BrazeEventTracker marketingEventTracker) {
        // Stored in myBraze, the same field name ProductActionFragmentFieldInjector fills on
        // ProductActionFragment.
        goodsCTAFragment.myBraze = marketingEventTracker;
    }
}
