package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.brand.view.BrandActivity;
import kr.co.dralero.valrazo.presentation.brand.view.BrandInjector;
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandViewModel;

/**
 * The brand page: opened by createBrandIntent (brand search, rankings, favourites...)
 * and by the deep link valrazo://brand?id=.
 */
public final class CatalogBrandInjections {
    private CatalogBrandInjections() {
    }

    /** The brand page: nothing to inject but its view model. */
    public interface BrandActivities extends ActivityInjections, BrandInjector {

        @Override
        default void injectBrandActivity(BrandActivity activity) {
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(BrandViewModel.class, () -> new BrandViewModel(component.api(ApiService.class)));

    /** valrazo://brand?id= opens the brand page. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateBrandIntent(CatalogInjections.brandIntent(c));
}
