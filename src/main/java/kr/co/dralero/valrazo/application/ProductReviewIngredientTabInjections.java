package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.service.ApiProvider;
import io.reactivex.Single;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetBusinessInformationUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSpecialGoodsUseCase;
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragment;
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragmentMembersInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.BusinessInformationViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.EventProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.MatchedProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.PopularProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailTriggerViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendationsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ShoppingEventViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SpecialPriceGoodsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.WeeklyBestSellerViewModel;
import xf.GetRecommendationsUseCase;

/**
 * The product screen's review &amp; ingredient tab (issue 9, job 23): ProductDetailTabReviewIngredientFragment, the
 * effect score of the product picked on the tab (presentation's ProductDetailViewModel, products/{id}/effects) and
 * the view models of its recommend sections.
 */
public final class ProductReviewIngredientTabInjections {
    private ProductReviewIngredientTabInjections() {
    }

    /** The tab: the category-explore factory, Braze and the deep-link router. */
    public interface TabFragments extends FragmentInjections, ProductDetailTabReviewIngredientFragmentInjector {
        @Override
        default void injectFragment(ProductDetailTabReviewIngredientFragment fragment) {
            ProductDetailTabReviewIngredientFragmentMembersInjector.injectPresenter(fragment, CatalogExploreWebInjections.categoryExploreIntent());
            ProductDetailTabReviewIngredientFragmentMembersInjector.injectBrazeTracker(fragment, component().brazeEventTracker());
            ProductDetailTabReviewIngredientFragmentMembersInjector.injectLinkHandler(fragment, component().deepLinkRouter());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(ProductDetailViewModel.class, () -> new ProductDetailViewModel(component.api(ApiService.class)));
        map.put(ProductDetailTriggerViewModel.class, ProductDetailTriggerViewModel::new);
        // The same as the goods tab's (ProductGoodsTabInjections): the product-suggestion shelf (relative products).
        map.put(RecommendationsViewModel.class, () -> new RecommendationsViewModel(new GetRecommendationsUseCase(component.api(ApiService.class))));
        map.put(WeeklyBestSellerViewModel.class, WeeklyBestSellerViewModel::new);
        map.put(PopularProductsViewModel.class, PopularProductsViewModel::new);
        map.put(MatchedProductsViewModel.class, MatchedProductsViewModel::new);
        map.put(EventProductsViewModel.class, EventProductsViewModel::new);
        map.put(ShoppingEventViewModel.class, ShoppingEventViewModel::new);
        // No endpoint of the app's API serves the special-price goods (benefit goods of kind "special"): the request
        // fails and the section stays hidden.
        map.put(SpecialPriceGoodsViewModel.class, () -> new SpecialPriceGoodsViewModel(new GetSpecialGoodsUseCase(
                (type, offset, categoryId, limit) -> Single.error(new UnsupportedOperationException("no endpoint serves benefit goods")))));
        // The same as the goods tab's (ProductGoodsTabInjections): the seller's business information (AS.getHomeLicense).
        map.put(BusinessInformationViewModel.class,
                () -> new BusinessInformationViewModel(new GetBusinessInformationUseCase(new ApiProvider(component.api(ApiService.class)))));
    };
}
