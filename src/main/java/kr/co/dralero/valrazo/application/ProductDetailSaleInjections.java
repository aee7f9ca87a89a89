/*
 * Wires the product screen's purchase controls. ProductCTAFragment gets nothing, while
 * GoodsCTAFragment gets product, checkout, cart, tracking and herb-recommendation factories, and
 * VIEW_MODELS builds SaleRequestViewModel. PRODUCT_DETAIL_INTENT adapts
 * ProductDetailScreenInjections.PRODUCT_INTENT to the CreateProductDetailIntent shape used by the
 * buy bar.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import intents.CreateProductDetailIntent;
import kr.co.dralero.valrazo.data.product.repo.SaleRequestRepository;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSaleRequestStatusUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.shopping.web.CartActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.SettleActivity;
import kr.co.dralero.valrazo.productdetail.view.GoodsCTAFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.GoodsCTAFragment;
import kr.co.dralero.valrazo.productdetail.view.GoodsCTAFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductCTAFragment;
import kr.co.dralero.valrazo.productdetail.view.ProductCTAFragmentInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.SaleRequestViewModel;

/**
 * The product screen's sale request button: ProductCTAFragment over SaleRequestViewModel, whose
 * requests go through SaleRequestRepository (products-sale-requests) instead of the obfuscated ProductRepositoryImpl.
 */
public final class ProductDetailSaleInjections {
    private ProductDetailSaleInjections() {
    }

    public interface ProductDetailSaleFragments extends FragmentInjections, ProductCTAFragmentInjector, GoodsCTAFragmentInjector {

        /** The fragment has no injected fields. */
        @Override
        default void injectProductCTAFragment(ProductCTAFragment fragment) {
        }

        /** The buy bar: goods open their product screen; the cart and checkout are the shopping part's web screens. */
        @Override
        default void injectGoodsCTAFragment(GoodsCTAFragment fragment) {
            GoodsCTAFieldInjector.injectCreateProductDetailIntent(fragment, PRODUCT_DETAIL_INTENT);
            GoodsCTAFieldInjector.injectCreateSettleIntent(fragment, new SettleActivity.SettleIntentFactory());
            GoodsCTAFieldInjector.injectCreateCartIntent(fragment, new CartActivity.CartIntentFactoryImpl());
            GoodsCTAFieldInjector.injectMarketingEventTracker(fragment, component().brazeEventTracker());
            // The lambda reorders its arguments for createOrderIntent, putting null third,
            // productId fourth and category last. It calls component() only when an intent is
            // created, not at injection.
            GoodsCTAFieldInjector.injectCreateRecommendationHerbIntent(fragment, (context, type, category, productId) ->
                    HomeShelfInjections.recommendationHerbIntent(component()).createOrderIntent(context, type, null, productId, category));
        }
    }

    /**
     * This anonymous class has no fields, so the one static instance serves every
     * GoodsCTAFragment.
     */
    static final CreateProductDetailIntent PRODUCT_DETAIL_INTENT = new CreateProductDetailIntent() {
        @Override
        public Intent createIntentByGoodsId(Context context, int goodsId) {
            // A goods id is passed as a product code, with null and false for the extra arguments;
            // goods id 7 becomes newIntentForCode(context, 7, null, false).
            return ProductDetailScreenInjections.PRODUCT_INTENT.newIntentForCode(context, goodsId, null, false);
        }

        @Override
        public Intent createIntentByProductId(Context context, int productId) {
            return ProductDetailScreenInjections.PRODUCT_INTENT.newIntent(context, productId, null, null, false);
        }
    };

    /**
     * The supplier builds a new view model and new use cases on every call; only the repository
     * goes through component.single.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SaleRequestViewModel.class, () -> {
                // component.single is given the class and a builder; within one supplier call, the
                // same repository object feeds both the status use case and the view model.
                SaleRequestRepository repository = component.single(SaleRequestRepository.class,
                        () -> new SaleRequestRepository(component.api(ApiService.class), component.preferences()));
                // The component's user repository is passed to both use cases, so status checks
                // and token reads use the same source.
                return new SaleRequestViewModel(
                        new GetSaleRequestStatusUseCase(repository, component.userRepository()),
                        repository,
                        new GetUserTokenUseCase(component.userRepository()));
            });
}
