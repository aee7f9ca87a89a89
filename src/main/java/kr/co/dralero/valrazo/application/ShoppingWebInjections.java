/*
 * Wires the commerce web screens: one injector interface covers every web activity, and each
 * inject method first runs injectWebBase. That method sets the common fields: auth and user
 * sessions, network monitor, server domain as referrer, location provider and a new intent view
 * model. The order catalog, cancel, return and exchange screens then get one extra intent factory.
 * ROUTER registers the cart, settle, order catalog and coupon box factories on the router and adds
 * a Q&A link policy to the shared set.
 */
package kr.co.dralero.valrazo.application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.api.ApiService;
import auth.AuthSession;
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingWebserviceUseCase;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.GoodsQnaResponsePolicy;
import kr.co.dralero.valrazo.presentation.location.FusedLocationManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingIntentViewModel;
import kr.co.dralero.valrazo.presentation.shopping.web.AskEditActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.AskEditInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.AskListActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.AskListInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.CartActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CartInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.CompleteActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CompleteInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponApplicableGoodsActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponApplicableGoodsInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponListActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponListInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsNotifyActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsNotifyInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsReturnGuideActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsReturnGuideInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCancelActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCancelFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCancelInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCatalogActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCatalogFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCatalogInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderExchangeActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderExchangeFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderExchangeInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderReturnActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderReturnFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderReturnInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderViewActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderViewInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.PartnerInfoActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.PartnerInfoInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.PostcodeSearchActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.PostcodeSearchInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.SettleActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.SettleInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.ShoppingWebBaseActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.ShoppingWebBaseActivityInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.ShoppingWebBaseFieldInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.TrackingActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.TrackingInjector;
import kr.co.dralero.valrazo.presentation.shopping.web.WishListActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.WishListInjector;
import user.UserSession;

/**
 * The shopping part's commerce web screens (cart, checkout, orders, Q&A, restock, wish list,
 * coupons, seller info, return guide, postcode search): their injections, view model and the links that open them.
 */
public final class ShoppingWebInjections {
    private ShoppingWebInjections() {
    }

    /** The view model of the order screens' cart badge. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = ShoppingWebInjections::bindViewModels;

    /**
     * Registers no providers; the web screens get their ShoppingIntentViewModel directly from
     * injectWebBase, not through this map.
     */
    static void bindViewModels(ActivityInjectors c, SavedStateHandle handle, Map<Class<?>, Provider<ViewModel>> map) {
    }

    /** The intent factories of the web screens that links open (DeepLinkRouter's fields). */
    public static final ActivityInjectors.RouterBindings ROUTER = ShoppingWebInjections::bindRouter;

    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        // Each run of ROUTER installs new factory instances on the router.
        router.setCreateCartIntent(new CartActivity.CartIntentFactoryImpl());
        router.setSettleIntent(new SettleActivity.SettleIntentFactory());
        router.setCreateOrderCatalogIntent(new OrderCatalogActivity.OrderCatalogIntentFactory());
        router.setCreateCouponBoxIntent(new CouponBoxActivity.CouponBoxIntentFactoryImpl());
        // The Q&A list opens through a policy in the set, not a router field; its list intent
        // factory is set before the policy is added.
        GoodsQnaResponsePolicy goodsQna = new GoodsQnaResponsePolicy();
        goodsQna.setCreateAskListIntent(new AskListActivity.AskListIntentFactory());
        policies.add(goodsQna);
    }

    /**
     * The commerce web screens: every one gets the web base's fields (session, web server address,
     * location, the web events' view model) and its own intent factories.
     */
    public interface ShoppingWebActivities extends ActivityInjections, ShoppingWebBaseActivityInjector, CartInjector,
            SettleInjector, CompleteInjector, TrackingInjector, AskListInjector, AskEditInjector, GoodsNotifyInjector,
            WishListInjector, CouponBoxInjector, CouponListInjector, CouponApplicableGoodsInjector, OrderCatalogInjector,
            OrderViewInjector, OrderCancelInjector, OrderReturnInjector, OrderExchangeInjector, PartnerInfoInjector,
            GoodsReturnGuideInjector, PostcodeSearchInjector {

        /**
         * Shared by all the inject methods below. A web activity added to this interface needs its
         * own override that calls it, or this code leaves its base fields unset.
         */
        default void injectWebBase(ShoppingWebBaseActivity activity) {
            ActivityInjectors c = component();
            // AuthSession and UserSession are each looked up by class in c.single and, when
            // created, built over c.session().
            ShoppingWebBaseFieldInjector.setAuthSession(activity, c.single(AuthSession.class, () -> new AuthSession(c.session())));
            ShoppingWebBaseFieldInjector.setNetworkMonitor(activity, c.applicationUtil());
            // The referrer is the server domain, read again on each injection.
            ShoppingWebBaseFieldInjector.setReferrerUrl(activity, ActivityInjectors.serverDomain());
            // Uses the same LocationHelper key and FusedLocationManager factory as the deal-event
            // page.
            ShoppingWebBaseFieldInjector.setLocationProvider(activity,
                    c.single(LocationHelper.class, () -> new FusedLocationManager(c.context())));
            ShoppingWebBaseFieldInjector.setUserSession(activity, c.single(UserSession.class, () -> new UserSession(c.session())));
            // A new ShoppingIntentViewModel is constructed on every injection outside the
            // view-model map, so a re-injected activity gets a different instance.
            ShoppingWebBaseFieldInjector.setShoppingViewModel(activity, new ShoppingIntentViewModel());
        }

        /**
         * Each override below implements one of the injector interfaces listed above; as default
         * methods, they are all inherited by any component implementing ShoppingWebActivities.
         */
        @Override
        default void injectShoppingWebBase(ShoppingWebBaseActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectCart(CartActivity activity) {
            // The cart screen needs only the shared web base fields.
            injectWebBase(activity);
        }

        @Override
        default void injectSettle(SettleActivity activity) {
            // Settle, complete, tracking, Q&A, restock, wish list, coupon, seller info and return
            // guide screens likewise need only the base fields.
            injectWebBase(activity);
        }

        @Override
        default void injectComplete(CompleteActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectTracking(TrackingActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectAskList(AskListActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectAskEdit(AskEditActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectGoodsNotify(GoodsNotifyActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectWishList(WishListActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectCouponBox(CouponBoxActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectCouponList(CouponListActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectCouponApplicableGoods(CouponApplicableGoodsActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectOrderCatalog(OrderCatalogActivity activity) {
            injectWebBase(activity);
            // The order catalog's catalog-repository field receives a cart intent factory, set
            // after the base fields.
            OrderCatalogFieldInjector.setCatalogRepository(activity, new CartActivity.CartIntentFactoryImpl());
        }

        @Override
        default void injectOrderView(OrderViewActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectOrderCancel(OrderCancelActivity activity) {
            injectWebBase(activity);
            // Cancel, return and exchange each receive a new order catalog intent factory after
            // the base fields.
            OrderCancelFieldInjector.setOrderCancelDependency(activity, new OrderCatalogActivity.OrderCatalogIntentFactory());
        }

        @Override
        default void injectOrderReturn(OrderReturnActivity activity) {
            injectWebBase(activity);
            OrderReturnFieldInjector.setOrderReturnDependency(activity, new OrderCatalogActivity.OrderCatalogIntentFactory());
        }

        @Override
        default void injectOrderExchange(OrderExchangeActivity activity) {
            injectWebBase(activity);
            OrderExchangeFieldInjector.setOrderExchangeDependency(activity, new OrderCatalogActivity.OrderCatalogIntentFactory());
        }

        @Override
        default void injectPartnerInfo(PartnerInfoActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectGoodsReturnGuide(GoodsReturnGuideActivity activity) {
            injectWebBase(activity);
        }

        @Override
        default void injectPostcodeSearch(PostcodeSearchActivity activity) {
            // PostcodeSearchActivity, which the delivery address screen opens, gets the same base
            // fields as the commerce screens.
            injectWebBase(activity);
        }
    }
}
