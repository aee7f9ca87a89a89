/*
 * Wires the product detail screen into the app component. A default method fills
 * ProductDetailActivity's fields with link builders, intent factories and trackers, taken from the
 * component or created on the spot, and a second interface gives the picker sheet an empty hook.
 * One shared ProductDetailActivity.IntentFactory backs both the activity's own product intent and
 * PRODUCT_INTENT, the adapter that ROUTER hands to the link router so product links land on this
 * screen. compareIntent turns a product type and a list of compare products into an in-app link.
 * VIEW_MODELS registers suppliers keyed by view model class, each assembling its use cases from
 * the component when the supplier runs.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.api.ApiService;
import app.api.CommerceApi;
import app.api.QuameBexApi;
import app.intent.ProductIntentFactory2;
import bannerad.BannerAdUseCase;
import branddetail.BrandDetailUseCase;
import cj.GoodsOneLink;
import cj.ProductOneLink;
import compare.CompareProductStore;
import compare.DeleteCompareProductUseCase;
import compare.InsertCompareProductUseCase;
import compare.ProductCompareUseCase;
import dailyview.IncreaseView5TimesDailyUseCase;
import dailyview.IsView5TimesDailyUseCase;
import devtool.ProductDetailDevToolUseCase;
import ingredientusecase.IngredientInfoUseCase;
import kr.co.dralero.valrazo.domain.award.usecase.ProductsAwardsUseCase;
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetGoodsViewCountUseCase;
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetMaterialsUseCase;
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductDetailUseCase;
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetSampleCategoryUseCase;
import kr.co.dralero.valrazo.domain.productdetail.usecase.UpdateGoodsViewCountUseCase;
import kr.co.dralero.valrazo.domain.search.usecase.PostProductHistoryUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.IncreaseProductViewCountUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingWebserviceUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.compare.model.CompareProduct;
import kr.co.dralero.valrazo.presentation.link.InternalLinkManager;
import kr.co.dralero.valrazo.presentation.link.LinkInjectHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.MyBraze;
import kr.co.dralero.valrazo.productdetail.view.FragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity;
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivityFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivityInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductPickerSheet;
import kr.co.dralero.valrazo.productdetail.viewmodel.GoodsCtaViewModel;
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepositoryImpl;
import kr.co.dralero.valrazo.domain.shopping.usecase.AddCartUseCase;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailModalViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailRefreshViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewTopicViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel;
import productmodel.ProductType;
import sampleusecase.GetSampleGoodsReviewUseCase;
import share.ShareOSMessage;

/**
 * The product screen: ProductDetailActivity over ProductDetailViewModel, opened by the
 * component's product intent (ProductIntentFactory2: deep links products/{id} and goods_view?no=, the home shelves,
 * search...). Its fields are set through ProductDetailActivityFieldInjector.
 */
public final class ProductDetailScreenInjections {
    /**
     * Private, so the class only holds static members and nested interfaces and is never
     * instantiated.
     */
    private ProductDetailScreenInjections() {
    }

    /**
     * Meant to be mixed into the component: the default method reaches its dependencies through
     * component() from ActivityInjections.
     */
    public interface ProductDetailScreens extends ActivityInjections, ProductDetailActivityInjector {

        @Override
        default void injectProductDetailActivity(ProductDetailActivity activity) {
            // Fetched once, so the lambdas below capture this component instead of calling
            // component() again.
            ActivityInjectors c = component();
            // The one-link helpers and the share message are created fresh for each injected
            // activity and are not shared between activities.
            ProductDetailActivityFieldInjector.injectGoodsOneLink(activity, new GoodsOneLink());
            ProductDetailActivityFieldInjector.injectProductOneLink(activity, new ProductOneLink());
            ProductDetailActivityFieldInjector.injectShareOSMessage(activity, new ShareOSMessage());
            // The same static server domain that GetProductDetailUseCase receives in VIEW_MODELS.
            ProductDetailActivityFieldInjector.injectServerDomain(activity, ActivityInjectors.serverDomain());
            ProductDetailActivityFieldInjector.injectCreateBrandIntent(activity, CatalogInjections.brandIntent(c));
            // Builds the event link by appending the id, e.g. eventId 42 gives
            // valrazo_event_content?id=42.
            ProductDetailActivityFieldInjector.injectCreateEventContentIntent(activity, (context, eventId) -> HomeInjections.appLink(context, "valrazo_event_content?id=" + eventId));
            ProductDetailActivityFieldInjector.injectInternalLinkManager(activity, new InternalLinkManager(c.deepLinkRouter()));
            // Only productId goes into the link; reviewId and requestBeautyTips are accepted but
            // not used, e.g. product 7 yields product_review?id=7 whatever the other arguments
            // are.
            ProductDetailActivityFieldInjector.injectCreateProductReviewIntent(activity, (context, productId, reviewId, requestBeautyTips) ->
                    HomeInjections.appLink(context, "product_review?id=" + productId));
            // The same INTENT_FACTORY instance that PRODUCT_INTENT wraps for the router.
            ProductDetailActivityFieldInjector.injectCreateProductDetailIntent(activity, INTENT_FACTORY);
            ProductDetailActivityFieldInjector.injectCreateProductCompareIntent(activity, ProductDetailScreenInjections::compareIntent);
            // The main intent factory is called with null, null and false each time, so only the
            // context varies.
            ProductDetailActivityFieldInjector.injectCreateMainIntent(activity, context -> c.mainIntent().newIntent(context, null, null, false));
            // MyBraze combines the component's Braze tracker with its preferences.
            ProductDetailActivityFieldInjector.injectMarketingEventTracker(activity, new MyBraze(c.brazeEventTracker(), c.preferences()));
            ProductDetailActivityFieldInjector.injectCreateSearchEntranceIntent(activity, HomeInjections.searchEntranceIntent(c));
            ProductDetailActivityFieldInjector.injectCreateCartIntent(activity, HomeInjections.cartIntent(c));
        }
    }

    public interface ProductDetailSheets extends FragmentInjections, FragmentInjector {

        /** The picker has no injected fields. */
        @Override
        default void injectProductPickerSheet(ProductPickerSheet sheet) {
        }
    }

    /** The compare screen's link: valrazo://product_compare?type=1 (cosmetics) or 2 (foods)&id=..&id=.. */
    static Intent compareIntent(Context context, ProductType productType, java.util.List<CompareProduct> products) {
        // Any type other than FOOD, including null, maps to 1, because the check compares against
        // the enum constant by reference.
        StringBuilder path = new StringBuilder("product_compare?type=").append(productType == ProductType.FOOD ? 2 : 1);
        // Ids are appended in list order, one id parameter per product, with duplicates kept. An
        // empty list leaves only the type, e.g. product_compare?type=1. A FOOD list with ids 10
        // and 20 gives product_compare?type=2&id=10&id=20.
        for (CompareProduct product : products) {
            path.append("&id=").append(product.getProductId());
        }
        // The path is handed to HomeInjections.appLink, which builds the Intent from it.
        return HomeInjections.appLink(context, path.toString());
    }

    /**
     * Created once when the class loads and shared by the activity injection and the router
     * adapter.
     */
    private static final ProductDetailActivity.IntentFactory INTENT_FACTORY = new ProductDetailActivity.IntentFactory();

    /** The product screen's intent for the router: by product id, by goods id (code) or by encrypted/numeric id (name). */
    static final ProductIntentFactory2 PRODUCT_INTENT = new ProductIntentFactory2() {
        // Product id path: the id and openSource pass through, but isFirebaseDynamicLink is not
        // forwarded and the factory receives false.
        @Override
        public Intent newIntent(Context context, int productId, Integer id, String openSource, boolean isFirebaseDynamicLink) {
            // The screen has no entry-source extras: openSource goes on as its tab, as newIntentForCode does.
            return INTENT_FACTORY.createIntent(context, productId, id, openSource, false);
        }

        // Goods-code path: productCode selects the goods overload of the factory, and
        // isFirebaseDynamicLink is dropped here as well.
        @Override
        public Intent newIntentForCode(Context context, int productCode, String openSource, boolean isFirebaseDynamicLink) {
            return INTENT_FACTORY.createGoodsIntent(context, productCode, openSource, false);
        }

        // Name path: productName goes to the String overload of createIntent. brandId and
        // isFirebaseDynamicLink are ignored, and null is passed in the second slot.
        @Override
        public Intent newIntentForName(Context context, String productName, Integer brandId, String openSource, boolean isFirebaseDynamicLink) {
            return INTENT_FACTORY.createIntent(context, productName, null, openSource, false);
        }
    };

    /** Add to ActivityInjectors.ROUTER_BINDINGS: products/{id} and goods_view?no= (the router's product intent) open the product screen. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            LinkInjectHelper.setProductIntentFactory2(router, PRODUCT_INTENT);

    /**
     * Each map value is a lambda, so its use cases are built only when that lambda runs, not when
     * the bindings are registered. None of these entries uses handle.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(ProductDetailViewModel.class, () -> {
            // One ApiService lookup is passed to every use case of this view model that talks to
            // the main API.
            ApiService api = component.api(ApiService.class);
            // The compare, insert and delete use cases share this single store instance, which is
            // built on the preferences.
            CompareProductStore compareStore = new CompareProductStore(component.preferences());
            // The arguments are positional, so their order must match ProductDetailViewModel's
            // constructor. The banner ad use case is the only one here backed by QuameBexApi, and
            // GetSampleCategoryUseCase takes no dependencies.
            return new ProductDetailViewModel(
                    new GetProductDetailUseCase(api, ActivityInjectors.serverDomain()),
                    new ShoppingWebserviceUseCase(api),
                    new ProductsAwardsUseCase(api),
                    new ProductCompareUseCase(compareStore),
                    new InsertCompareProductUseCase(compareStore),
                    new DeleteCompareProductUseCase(compareStore),
                    new IncreaseProductViewCountUseCase(component.preferences()),
                    new IngredientInfoUseCase(api),
                    new GetUserTokenUseCase(component.userRepository()),
                    new ProductDetailDevToolUseCase(component.preferences()),
                    new GetMaterialsUseCase(api),
                    new BannerAdUseCase(component.api(QuameBexApi.class)),
                    new GetSampleCategoryUseCase(),
                    new PostProductHistoryUseCase(api),
                    new GetGoodsViewCountUseCase(component.preferences()),
                    new UpdateGoodsViewCountUseCase(component.preferences()),
                    new IsView5TimesDailyUseCase(component.preferences()),
                    new IncreaseView5TimesDailyUseCase(component.preferences()),
                    new BrandDetailUseCase(api));
        });
        map.put(SampleGoodsReviewViewModel.class, () -> new SampleGoodsReviewViewModel(
                new GetSampleGoodsReviewUseCase(component.api(ApiService.class))));
        // Besides the API, ReviewTopicViewModel also gets the component's session.
        map.put(ReviewTopicViewModel.class, () -> new ReviewTopicViewModel(component.api(ApiService.class), component.session()));
        map.put(GoodsCtaViewModel.class, () -> {
            // One commerce repository goes both into AddCartUseCase and directly into the view
            // model, so both work on the same instance.
            CommerceRepositoryImpl commerce = new CommerceRepositoryImpl(component.api(CommerceApi.class));
            return new GoodsCtaViewModel(new AddCartUseCase(commerce, component.userRepository()), commerce,
                    component.userRepository(), component.api(ApiService.class));
        });
        // These two view models take no constructor arguments and are bound by constructor
        // reference.
        map.put(ProductDetailModalViewModel.class, ProductDetailModalViewModel::new);
        map.put(ProductDetailRefreshViewModel.class, ProductDetailRefreshViewModel::new);
    };
}
