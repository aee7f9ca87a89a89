/*
 * Static setters that each store one injected intent factory in a HomeSampleSectionFragment field.
 * Neither setter validates its argument, and the two are independent of each other.
 */
package kr.co.dralero.valrazo.sample.view.home;

import app.intent.CreateSampleGoodsRequestIntent;
import app.intent.ProductIntentFactory2;

public abstract class HomeSampleSectionFragment_MembersInjector {
    public static void injectHomeSampleSectionField(HomeSampleSectionFragment homeSampleSectionFragment, ProductIntentFactory2 productIntentFactory) {
        homeSampleSectionFragment.productIntentFactory = productIntentFactory;
    }

    public static void injectHomeSampleSectionSecondField(HomeSampleSectionFragment homeSampleSectionFragment, CreateSampleGoodsRequestIntent createSampleGoodsRequestIntent) {
        homeSampleSectionFragment.createSampleGoodsRequestIntent = createSampleGoodsRequestIntent;
    }
}
