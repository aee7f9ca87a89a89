package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.api.CommerceApi;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel;

/**
 * The home part's first-purchase deal: its view model, shared by the home feed and the
 * product screens (ProductDetailActivity, GoodsCTAFragment, the floating band banner).
 */
public final class FirstPurchaseDealInjections {
    private FirstPurchaseDealInjections() {
    }

    /** The deal is asked for under the app's package name (application_id). */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(FirstPurchaseDealViewModel.class, () -> new FirstPurchaseDealViewModel(
                    component.api(ApiService.class), component.context().getPackageName(),
                    component.api(CommerceApi.class)));
}
