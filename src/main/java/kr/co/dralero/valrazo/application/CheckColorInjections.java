package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.view.CheckColorCosmeticsActivity;
import kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.view.CheckColorCosmeticsInjector;
import kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.viewmodel.CheckColorCosmeticsViewModel;

/**
 * Check colour cosmetics: CheckColorCosmeticsActivity, opened with its "productId" extra
 * (CheckColorCosmeticsActivity.IntentFactory), shows the product's shades and the products of a similar colour.
 * Its list items open the same screen for the tapped product; its move-to-product button opens the product screen.
 */
public final class CheckColorInjections {
    private CheckColorInjections() {
    }

    public interface CheckColorActivities extends ActivityInjections, CheckColorCosmeticsInjector {

        @Override
        default void injectCheckColorCosmeticsActivity(CheckColorCosmeticsActivity activity) {
            activity.setCreateProductDetailIntent(HomeInjections.productIntent(component()));
            activity.setCreateCheckColorCosmeticsIntent(new CheckColorCosmeticsActivity.IntentFactory());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(CheckColorCosmeticsViewModel.class, () -> new CheckColorCosmeticsViewModel(c.api(ApiService.class)));
}
