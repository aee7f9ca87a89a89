package kr.co.dralero.valrazo.productdetail.view;

import intent.BrandIntentFactory;
import app.intent.CategoryRepository;
import intent.ContextOnlyIntentFactory;
import intent.EventContentIntentFactory;
import intent.ProductDetailIntentFactory;
import intent.ShareIntentFactory;
import app.intent.StringPairFlagIntentFactory;
import app.intent.TabIntentFactory;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import share.GoodsOneLinkHelper;
import share.ProductOneLinkHelper;
import share.ShareOsMessageBuilder;

/**
 * Each static method sets one ProductDetailActivity field and nothing else. No argument is
 * checked, so null is stored as given. The methods share no state, so their order does not matter.
 * A repeat call simply replaces the earlier value.
 */
public abstract class ProductDetailActivityFieldInjector {
    public static void injectCreateBrandIntent(ProductDetailActivity productDetailActivity, BrandIntentFactory brandIntentFactory) {
        productDetailActivity.createBrandIntent = brandIntentFactory;
    }

    /**
     * Takes the same ContextOnlyIntentFactory type that GoodsCTAFieldInjector uses for its cart
     * intent.
     */
    public static void injectCreateCartIntent(ProductDetailActivity productDetailActivity, ContextOnlyIntentFactory contextOnlyIntentFactory) {
        productDetailActivity.createCartIntent = contextOnlyIntentFactory;
    }

    public static void injectCreateEventContentIntent(ProductDetailActivity productDetailActivity, EventContentIntentFactory eventContentIntentFactory) {
        productDetailActivity.createEventContentIntent = eventContentIntentFactory;
    }

    public static void injectCreateMainIntent(ProductDetailActivity productDetailActivity, TabIntentFactory tabIntentFactory) {
        productDetailActivity.createMainIntent = tabIntentFactory;
    }

    public static void injectCreateProductCompareIntent(ProductDetailActivity productDetailActivity, ShareIntentFactory shareIntentFactory) {
        productDetailActivity.createProductCompareIntent = shareIntentFactory;
    }

    public static void injectCreateProductDetailIntent(ProductDetailActivity productDetailActivity, ProductDetailIntentFactory productDetailIntentFactory) {
        productDetailActivity.createProductDetailIntent = productDetailIntentFactory;
    }

    public static void injectCreateProductReviewIntent(ProductDetailActivity productDetailActivity, StringPairFlagIntentFactory stringPairFlagIntentFactory) {
        productDetailActivity.createProductReviewIntent = stringPairFlagIntentFactory;
    }

    /**
     * The field createSearchEntranceIntent is typed to take a CategoryRepository.
     */
    public static void injectCreateSearchEntranceIntent(ProductDetailActivity productDetailActivity, CategoryRepository categoryRepository) {
        productDetailActivity.createSearchEntranceIntent = categoryRepository;
    }

    /**
     * Fills goodsOneLink only. productOneLink is set separately by injectProductOneLink.
     */
    public static void injectGoodsOneLink(ProductDetailActivity productDetailActivity, GoodsOneLinkHelper goodsOneLinkHelper) {
        productDetailActivity.goodsOneLink = goodsOneLinkHelper;
    }

    public static void injectInternalLinkManager(ProductDetailActivity productDetailActivity, DeepLinkRouter deepLinkRouter) {
        productDetailActivity.internalLinkManager = deepLinkRouter;
    }

    /**
     * Takes the same BrazeEventTracker type that GoodsCTAFieldInjector and
     * ProductActionFragmentFieldInjector set on their fragments.
     */
    public static void injectMarketingEventTracker(ProductDetailActivity productDetailActivity, BrazeEventTracker marketingEventTracker) {
        productDetailActivity.marketingEventTracker = marketingEventTracker;
    }

    public static void injectProductOneLink(ProductDetailActivity productDetailActivity, ProductOneLinkHelper productOneLinkHelper) {
        productDetailActivity.productOneLink = productOneLinkHelper;
    }

    /**
     * The string is stored exactly as passed, with no trimming or validation.
     */
    public static void injectServerDomain(ProductDetailActivity productDetailActivity, String str) {
        productDetailActivity.serverDomain = str;
    }

    public static void injectShareOSMessage(ProductDetailActivity productDetailActivity, ShareOsMessageBuilder shareOsMessageBuilder) {
        productDetailActivity.shareOSMessage = shareOsMessageBuilder;
    }
}
