/*
 * Wires brand product search. BrandSearchProductActivities gives the activity its product-screen
 * intent factory. VIEW_MODELS registers a deferred BrandSearchProductViewModel factory on the
 * component's ApiService. ROUTER builds a BrandSearchProductPolicy whose intent carries the brand
 * id and name as extras, then adds it to the router's policy list.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.brand.view.BrandSearchProductActivity;
import kr.co.dralero.valrazo.presentation.brand.view.BrandSearchProductInjector;
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandSearchProductViewModel;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.BrandSearchProductPolicy;

/**
 * Brand product search: valrazo://brand_search_product?brand_id=&brand_name=
 * (BrandSearchProductPolicy, createBrandSearchProductIntent) opens the brand's products with a search box.
 */
public final class CatalogBrandProductInjections {
    private CatalogBrandProductInjections() {
    }

    public interface BrandSearchProductActivities extends ActivityInjections, BrandSearchProductInjector {

        @Override
        default void injectBrandSearchProductActivity(BrandSearchProductActivity activity) {
            // Product taps in the results open the product screen through this shared factory.
            activity.productIntent = HomeInjections.productIntent(component());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(BrandSearchProductViewModel.class, () -> new BrandSearchProductViewModel(component.api(ApiService.class)));

    /**
     * The router itself is not touched here; the route exists only through the policy added to the
     * list.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // A fresh policy is created each time the bindings are applied.
        BrandSearchProductPolicy policy = new BrandSearchProductPolicy();
        // Both extras are always written, under the activity's own key constants, so the activity
        // reads them with the same keys.
        policy.setCreateBrandSearchProductIntent((context, brandId, brandName) -> new Intent(context, BrandSearchProductActivity.class)
                .putExtra(BrandSearchProductActivity.EXTRA_BRAND_ID, brandId)
                .putExtra(BrandSearchProductActivity.EXTRA_BRAND_NAME, brandName));
        policies.add(policy);
    };
}
