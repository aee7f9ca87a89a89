/*
 * Supplies the product-mapped goods sheet: the fragment receives HomeInjections.productIntent for
 * opening a product, and VIEW_MODELS builds ProductBasedGoodsViewModel over
 * GetProductBasedGoodsListUseCase and the component's ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetProductBasedGoodsListUseCase;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ProductBasedGoodsViewModel;
import kr.co.dralero.valrazo.productdetail.view.ProductMappedGoodsFragment;
import kr.co.dralero.valrazo.productdetail.view.TrySampleGoodsFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.TrySampleGoodsInjector;

/**
 * The product-detail part's sheet of the goods sold for a product: ProductMappedGoodsFragment,
 * which the compare and review screens open with a product id.
 */
public final class ProductDetailGoodsInjections {
    private ProductDetailGoodsInjections() {
    }

    public interface ProductDetailGoodsFragments extends FragmentInjections, TrySampleGoodsInjector {

        @Override
        default void injectProductMappedGoodsFragment(ProductMappedGoodsFragment fragment) {
            // The product factory depends on the running component, so it is taken from
            // component() when the fragment is injected rather than held in a static field.
            TrySampleGoodsFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
        }
    }

    /**
     * Each supplier call builds a fresh use case and view model.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(ProductBasedGoodsViewModel.class, () -> new ProductBasedGoodsViewModel(
                    new GetProductBasedGoodsListUseCase(component.api(ApiService.class))));
}
