/*
 * Wires the home feed's home-only recommendation shelf. Its fragment gets a product intent, a
 * recommendation-herb intent and the link router, each from its own component() call. VIEW_MODELS
 * binds the shelf's view model over a GetRecommendationsUseCase.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.home.view.HomeOnlyValrazoRecommendationSectionFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeOnlyValrazoRecommendationSectionFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeOnlyValrazoRecommendationSectionFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeOnlyValrazoRecommendationViewModel;
import recommendation.GetRecommendationsUseCase;

/** The home feed's "only on ValraZo" shelf: the shopping home's section over inventory home-only-valrazo. */
public final class HomeOnlyValrazoShelfInjections {
    private HomeOnlyValrazoShelfInjections() {
    }

    public interface HomeOnlyValrazoShelfFragments extends FragmentInjections, HomeOnlyValrazoRecommendationSectionFragmentInjector {

        @Override
        default void injectHomeOnlyValrazoRecommendationSectionFragment(HomeOnlyValrazoRecommendationSectionFragment fragment) {
            HomeOnlyValrazoRecommendationSectionFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
            HomeOnlyValrazoRecommendationSectionFragmentFieldInjector.injectRecommendationHerbIntent(fragment, HomeShelfInjections.recommendationHerbIntent(component()));
            HomeOnlyValrazoRecommendationSectionFragmentFieldInjector.injectInternalLinkManager(fragment, component().deepLinkRouter());
        }
    }

    /**
     * The use case comes from component.single under GetRecommendationsUseCase.class, with a new
     * use case over the ApiService as the fallback when the component holds none.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(HomeOnlyValrazoRecommendationViewModel.class, () -> new HomeOnlyValrazoRecommendationViewModel(
                    component.single(GetRecommendationsUseCase.class, () -> new GetRecommendationsUseCase(component.api(ApiService.class)))));
}
