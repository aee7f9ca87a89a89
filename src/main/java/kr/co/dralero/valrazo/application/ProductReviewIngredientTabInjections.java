/*
 * Binds the review & ingredient tab. The fragment gets a category-explore factory, a Braze tracker
 * and the deep-link router, and the shopping event view gets a deal-event intent builder and the
 * main intent. VIEW_MODELS registers the tab's view models. The ProductDetailViewModel here is the
 * presentation package's class, a different map key from the productdetail one bound in
 * ProductDetailScreenInjections, so the two entries do not collide.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.ProductDetailViewModel;
import app.intent.SearchRepository;
import kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent.ShoppingEventLayoutMembersInjector;
import kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent.ShoppingEventView;
import kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent.ShoppingEventView_GeneratedInjector;
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragment;
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragmentMembersInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.EventProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.MatchedProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.PopularProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailTriggerViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ShoppingEventViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.WeeklyBestSellerViewModel;

/**
 * The product screen's review &amp; ingredient tab: ProductDetailTabReviewIngredientFragment, the
 * effect score of the product picked on the tab (presentation's ProductDetailViewModel, products/{id}/effects) and
 * the view models of its recommend sections (the ones the goods tab shares stand in ProductGoodsTabInjections).
 */
public final class ProductReviewIngredientTabInjections {
    /**
     * Private, so the class only holds the bindings and injector interfaces.
     */
    private ProductReviewIngredientTabInjections() {
    }

    /** The tab: the category-explore factory, Braze and the deep-link router. */
    public interface TabFragments extends FragmentInjections, ProductDetailTabReviewIngredientFragmentInjector {
        @Override
        default void injectFragment(ProductDetailTabReviewIngredientFragment fragment) {
            // The presenter slot receives the category-explore intent from
            // CatalogExploreWebInjections.
            ProductDetailTabReviewIngredientFragmentMembersInjector.injectPresenter(fragment, CatalogExploreWebInjections.categoryExploreIntent());
            ProductDetailTabReviewIngredientFragmentMembersInjector.injectBrazeTracker(fragment, component().brazeEventTracker());
            // The component's deep-link router also serves as the fragment's link handler.
            ProductDetailTabReviewIngredientFragmentMembersInjector.injectLinkHandler(fragment, component().deepLinkRouter());
        }
    }

    /** The tab's shopping events: a banner opens its deal event (the router's), the main screen the component's. */
    public interface TabViews extends ViewInjections, ShoppingEventView_GeneratedInjector {
        @Override
        default void injectShoppingEventView(ShoppingEventView view) {
            // The router is looked up inside the lambda, so each deal-event intent uses the
            // component's router at the time the intent is built, not at injection.
            SearchRepository dealEventIntent = (context, eventId, isPreview) ->
                    component().deepLinkRouter().getCreateDealEventIntent().createIntent(context, eventId, isPreview);
            // The shopping event layout's member injector is applied to this view.
            ShoppingEventLayoutMembersInjector.injectDealEventIntent(view, dealEventIntent);
            // The component's main intent factory is passed through as it is.
            ShoppingEventLayoutMembersInjector.injectCreateMainIntent(view, component().mainIntent());
        }
    }

    /**
     * Only the effect-score view model needs the API; the others take no arguments and are bound
     * by constructor reference.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(ProductDetailViewModel.class, () -> new ProductDetailViewModel(component.api(ApiService.class)));
        map.put(ProductDetailTriggerViewModel.class, ProductDetailTriggerViewModel::new);
        map.put(WeeklyBestSellerViewModel.class, WeeklyBestSellerViewModel::new);
        map.put(PopularProductsViewModel.class, PopularProductsViewModel::new);
        map.put(MatchedProductsViewModel.class, MatchedProductsViewModel::new);
        map.put(EventProductsViewModel.class, EventProductsViewModel::new);
        map.put(ShoppingEventViewModel.class, ShoppingEventViewModel::new);
    };
}
