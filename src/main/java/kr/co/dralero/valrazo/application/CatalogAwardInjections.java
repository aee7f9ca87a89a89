/*
 * Wires the award sub-tab's fragment and view model. AwardFragments fills the fragment's
 * product-screen intent factory from the shared component, and VIEW_MODELS registers a deferred
 * AwardViewModel factory built on the component's ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.award.view.AwardFragment;
import kr.co.dralero.valrazo.presentation.award.view.AwardFragmentInjector;
import kr.co.dralero.valrazo.presentation.award.viewmodel.AwardViewModel;

/**
 * The home's award sub-tab: AwardFragment, a page of BottomHomeFragment;
 * valrazo.link://valrazo_award?award_id= (ValraZoAwardPolicy) opens it on that award.
 */
public final class CatalogAwardInjections {
    private CatalogAwardInjections() {
    }

    public interface AwardFragments extends FragmentInjections, AwardFragmentInjector {

        @Override
        default void injectAwardFragment(AwardFragment fragment) {
            fragment.productIntent = HomeInjections.productIntent(component());
        }
    }

    /**
     * The supplier only runs when the view model is requested, so no ApiService lookup happens at
     * registration time.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(AwardViewModel.class, () -> new AwardViewModel(component.api(ApiService.class)));
}
