/*
 * Static setters that store injected collaborators in SampleGoodsRequestActivity: a Braze event
 * tracker, two intent factories and a deep-link router. Each method writes exactly one field
 * without checks, so the order of calls does not matter and a null argument leaves that field
 * null.
 */
package kr.co.dralero.valrazo.sample.view.list;

import app.intent.ContextOnlyIntentFactory;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class SampleGoodsRequestActivity_MembersInjector {
    public static void injectBrazeTracker(SampleGoodsRequestActivity sampleGoodsRequestActivity, BrazeEventTracker brazeEventTracker) {
        sampleGoodsRequestActivity.brazeEventTracker = brazeEventTracker;
    }

    public static void injectContextOnlyIntentFactory(SampleGoodsRequestActivity sampleGoodsRequestActivity, ContextOnlyIntentFactory contextOnlyIntentFactory) {
        sampleGoodsRequestActivity.contextOnlyIntentFactory = contextOnlyIntentFactory;
    }

    public static void injectProductIntentFactory(SampleGoodsRequestActivity sampleGoodsRequestActivity, ProductIntentFactory2 productIntentFactory) {
        sampleGoodsRequestActivity.productIntentFactory = productIntentFactory;
    }

    /**
     * Writes the deepLinkRouter field, although the method is named injectLinkHandler.
     */
    public static void injectLinkHandler(SampleGoodsRequestActivity sampleGoodsRequestActivity, DeepLinkRouter deepLinkRouter) {
        sampleGoodsRequestActivity.deepLinkRouter = deepLinkRouter;
    }
}
