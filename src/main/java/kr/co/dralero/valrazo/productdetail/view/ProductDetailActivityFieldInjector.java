/*
 * Static setters, fourteen in all, that each store one dependency in a ProductDetailActivity
 * field: eight create…Intent fields, two OneLink helpers, a link manager, the Braze wrapper, the
 * server domain string and a share-message builder. Each assigns the reference it is given with no
 * null check, so a later call for the same field overwrites the earlier value.
 */
package kr.co.dralero.valrazo.productdetail.view;

import app.intent.IdIntentFactoryM;
import app.intent.CategoryRepository;
import app.intent.CartIntentFactory;
import app.intent.StringIntentFactory;
import app.intent.ProductCompareIntentFactory;
import app.intent.ProductReviewIntentFactory;
import app.intent.ContextOnlyIntentFactory;
import kr.co.dralero.valrazo.presentation.link.InternalLinkManager;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.MyBraze;
import cj.GoodsOneLink;
import cj.ProductOneLink;
import share.ShareOSMessage;

public abstract class ProductDetailActivityFieldInjector {
    /**
     * Like every setter here, this writes the field directly, so createBrandIntent must stay
     * visible to classes in this package.
     */
    public static void injectCreateBrandIntent(ProductDetailActivity productDetailActivity, IdIntentFactoryM brandIntentFactory) {
        productDetailActivity.createBrandIntent = brandIntentFactory;
    }

    /**
     * Takes the activity's own CartIntentFactory type (GoodsCTAFieldInjector's cart intent is another
     * type).
     */
    public static void injectCreateCartIntent(ProductDetailActivity productDetailActivity, CartIntentFactory contextOnlyIntentFactory) {
        productDetailActivity.createCartIntent = contextOnlyIntentFactory;
    }

    public static void injectCreateEventContentIntent(ProductDetailActivity productDetailActivity, StringIntentFactory eventContentIntentFactory) {
        productDetailActivity.createEventContentIntent = eventContentIntentFactory;
    }

    public static void injectCreateMainIntent(ProductDetailActivity productDetailActivity, ContextOnlyIntentFactory tabIntentFactory) {
        productDetailActivity.createMainIntent = tabIntentFactory;
    }

    public static void injectCreateProductCompareIntent(ProductDetailActivity productDetailActivity, ProductCompareIntentFactory shareIntentFactory) {
        productDetailActivity.createProductCompareIntent = shareIntentFactory;
    }

    /**
     * ProductDetailIntentFactory has no import here, so it is this package's type, the one
     * RelatedGoodsFieldInjector also takes, not the intent.ProductDetailIntentFactory imported in
     * TrySampleGoodsFieldInjector2.
     */
    public static void injectCreateProductDetailIntent(ProductDetailActivity productDetailActivity, ProductDetailIntentFactory productDetailIntentFactory) {
        productDetailActivity.createProductDetailIntent = productDetailIntentFactory;
    }

    /**
     * Each setter touches a separate field and the class holds no state, so the setters can be
     * called in any order.
     */
    public static void injectCreateProductReviewIntent(ProductDetailActivity productDetailActivity, ProductReviewIntentFactory stringPairFlagIntentFactory) {
        productDetailActivity.createProductReviewIntent = stringPairFlagIntentFactory;
    }

    /**
     * The field named as an intent holds a CategoryRepository; callers must pass that repository
     * type.
     */
    public static void injectCreateSearchEntranceIntent(ProductDetailActivity productDetailActivity, CategoryRepository categoryRepository) {
        productDetailActivity.createSearchEntranceIntent = categoryRepository;
    }

    /**
     * GoodsOneLink and ProductOneLink, both from package cj, go into separate fields through
     * separate setters.
     */
    public static void injectGoodsOneLink(ProductDetailActivity productDetailActivity, GoodsOneLink goodsOneLinkHelper) {
        productDetailActivity.goodsOneLink = goodsOneLinkHelper;
    }

    public static void injectInternalLinkManager(ProductDetailActivity productDetailActivity, InternalLinkManager deepLinkRouter) {
        productDetailActivity.internalLinkManager = deepLinkRouter;
    }

    /**
     * Takes the MyBraze wrapper the activity holds; GoodsCTAFieldInjector and
     * ProductActionFragmentFieldInjector set a BrazeEventTracker on their fragments.
     */
    public static void injectMarketingEventTracker(ProductDetailActivity productDetailActivity, MyBraze marketingEventTracker) {
        productDetailActivity.myBraze = marketingEventTracker;
    }

    public static void injectProductOneLink(ProductDetailActivity productDetailActivity, ProductOneLink productOneLinkHelper) {
        productDetailActivity.productOneLink = productOneLinkHelper;
    }

    /**
     * The only non-factory value: a plain String stored as given, with no trimming or validation.
     */
    public static void injectServerDomain(ProductDetailActivity productDetailActivity, String serverDomain) {
        productDetailActivity.serverDomain = serverDomain;
    }

    public static void injectShareOSMessage(ProductDetailActivity productDetailActivity, ShareOSMessage shareOsMessageBuilder) {
        productDetailActivity.shareOSMessage = shareOsMessageBuilder;
    }
}
