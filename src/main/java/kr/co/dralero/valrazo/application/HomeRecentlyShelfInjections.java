/*
 * Wires the home feed's "like the products you viewed" shelf in the same way as the home-only
 * shelf. The fragment gets a product intent, a recommendation-herb intent and the link router from
 * component(). VIEW_MODELS binds RecentlyProductIngredientSimilarViewModel over the
 * recommendations source that HomeShelfInjections provides.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.home.view.HomeRecentlyProductIngredientSimilarFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeRecentlyProductIngredientSimilarFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeRecentlyProductIngredientSimilarFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.RecentlyProductIngredientSimilarViewModel;

/**
 * The home feed's "like the products you viewed" shelf, made like
 * the other shelves of {@link HomeShelfInjections}.
 */
public final class HomeRecentlyShelfInjections {
    private HomeRecentlyShelfInjections() {
    }

    public interface HomeRecentlyShelfFragments extends FragmentInjections, HomeRecentlyProductIngredientSimilarFragmentInjector {

        @Override
        default void injectHomeRecentlyProductIngredientSimilarFragment(HomeRecentlyProductIngredientSimilarFragment fragment) {
            HomeRecentlyProductIngredientSimilarFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
            HomeRecentlyProductIngredientSimilarFragmentFieldInjector.injectRecommendationHerbIntent(fragment, HomeShelfInjections.recommendationHerbIntent(component()));
            HomeRecentlyProductIngredientSimilarFragmentFieldInjector.injectInternalLinkManager(fragment, component().deepLinkRouter());
        }
    }

    /**
     * HomeShelfInjections.recommendations is called only when the supplier runs, not when these
     * bindings are registered.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(RecentlyProductIngredientSimilarViewModel.class,
                    () -> new RecentlyProductIngredientSimilarViewModel(HomeShelfInjections.recommendations(component)));
}
