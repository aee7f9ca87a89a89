package kr.co.dralero.valrazo.productdetail.view;

import intent.ContextOnlyIntentFactory;
import app.intent.OrderIntentFactory;
import intent.ProductDetailIntentFactory;
import intent.StringIntentFactory;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

/**
 * Each method sets exactly one GoodsCTAFragment field and touches nothing else. The methods are
 * independent and can run in any order. Arguments are stored unchecked, so a null leaves that
 * field null, and a repeat call replaces the earlier value.
 */
public abstract class GoodsCTAFieldInjector {
    public static void injectCreateCartIntent(GoodsCTAFragment goodsCTAFragment, ContextOnlyIntentFactory contextOnlyIntentFactory) {
        goodsCTAFragment.createCartIntent = contextOnlyIntentFactory;
    }

    public static void injectCreateProductDetailIntent(GoodsCTAFragment goodsCTAFragment, ProductDetailIntentFactory productDetailIntentFactory) {
        goodsCTAFragment.createProductDetailIntent = productDetailIntentFactory;
    }

    public static void injectCreateRecommendationHerbIntent(GoodsCTAFragment goodsCTAFragment, OrderIntentFactory orderIntentFactory) {
        goodsCTAFragment.createRecommendationHerbIntent = orderIntentFactory;
    }

    public static void injectCreateSettleIntent(GoodsCTAFragment goodsCTAFragment, StringIntentFactory stringIntentFactory) {
        goodsCTAFragment.createSettleIntent = stringIntentFactory;
    }

    public static void injectMarketingEventTracker(GoodsCTAFragment goodsCTAFragment, BrazeEventTracker marketingEventTracker) {
        goodsCTAFragment.marketingEventTracker = marketingEventTracker;
    }
}
