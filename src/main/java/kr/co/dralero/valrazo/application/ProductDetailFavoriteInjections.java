/*
 * Wires the product screen's favourite controls: ProductActionFragment gets the component's
 * brazeEventTracker as its marketing tracker, and VIEW_MODELS registers a supplier that builds
 * ProductFolderViewModel over a new ProductFolderRepository each time it runs.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.product.repo.ProductFolderRepository;
import kr.co.dralero.valrazo.productdetail.view.ProductActionFragment;
import kr.co.dralero.valrazo.productdetail.view.ProductActionFragmentFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductActionFragmentInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductFolderViewModel;

/**
 * The product screen's favourite button: ProductActionFragment over ProductFolderViewModel, whose folder
 * calls go through ProductFolderRepository (users/me/favorite/...) instead of the search part's SearchRepositoryImpl.
 */
public final class ProductDetailFavoriteInjections {
    private ProductDetailFavoriteInjections() {
    }

    public interface ProductDetailFavoriteFragments extends FragmentInjections, ProductActionFragmentInjector {

        @Override
        default void injectProductActionFragment(ProductActionFragment fragment) {
            ProductActionFragmentFieldInjector.injectMarketingEventTracker(fragment, component().brazeEventTracker());
        }
    }

    /**
     * The repository is not shared: every supplier call creates its own ProductFolderRepository
     * around the component's ApiService, unlike the sale part's use of component.single.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(ProductFolderViewModel.class, () -> new ProductFolderViewModel(
                    new ProductFolderRepository(component.api(ApiService.class))));
}
