/*
 * Wires the now-popular product shelf. Its fragment gets a product-detail intent factory, the
 * RecommendationHerb factory and the component's deep-link router, and its view model gets a
 * GetRecommendationsUseCase built over the component's ApiService. The two package-level helpers,
 * recommendations and recommendationHerbIntent, are also called by the skin-type, special-price
 * and recommendation shelf files, so changing either one reaches those shelves too.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.intent.OrderIntentFactory;
import kr.co.dralero.valrazo.presentation.home.view.HomeNowPopularProductFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeNowPopularProductFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeNowPopularProductFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeNowPopularProductViewModel;
import kr.co.dralero.valrazo.recommendation.view.RecommendationHerbActivity;
import xf.GetRecommendationsUseCase;

/**
 * The home feed's personalized recommendation shelves: each shelf is one inventory of
 * recommendations/{inventory_code}; an item opens its product, "more" opens RecommendationHerb.
 */
public final class HomeShelfInjections {
    private HomeShelfInjections() {
    }

    /** The shelves' fragments. */
    public interface HomeShelfFragments extends FragmentInjections, HomeNowPopularProductFragmentInjector {

        @Override
        default void injectHomeNowPopularProductFragment(HomeNowPopularProductFragment fragment) {
            HomeNowPopularProductFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
            HomeNowPopularProductFragmentFieldInjector.injectRecommendationHerbIntent(fragment, recommendationHerbIntent(component()));
            HomeNowPopularProductFragmentFieldInjector.injectInternalLinkManager(fragment, component().deepLinkRouter());
        }
    }

    /** The shelves' view models. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(HomeNowPopularProductViewModel.class, () -> new HomeNowPopularProductViewModel(recommendations(component)));

    /**
     * Goes through component.single under the key GetRecommendationsUseCase.class. The supplier,
     * which builds the use case over the component's ApiService, is handed to single rather than
     * run here, so single decides when it is built.
     */
    static GetRecommendationsUseCase recommendations(ActivityInjectors component) {
        return component.single(GetRecommendationsUseCase.class, () -> new GetRecommendationsUseCase(component.api(ApiService.class)));
    }

    /** RecommendationHerb (a shelf's full list), through the screen's own factory. */
    static OrderIntentFactory recommendationHerbIntent(ActivityInjectors component) {
        // Looked up under the broad OrderIntentFactory.class key, not a
        // RecommendationHerb-specific one. The constructor reference is passed to single, which
        // decides when a RecommendationHerbActivity.IntentFactory is created.
        return component.single(OrderIntentFactory.class, RecommendationHerbActivity.IntentFactory::new);
    }
}
