/*
 * Injects HomeTodaySpecialPriceFragment with a product-detail factory, the RecommendationHerb
 * factory and the deep-link router. It binds TodaySpecialPriceViewModel to a supplier over
 * HomeShelfInjections.recommendations. Both recommendation helpers are borrowed from
 * HomeShelfInjections rather than defined here, so this shelf receives whatever those helpers
 * return.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.home.view.HomeTodaySpecialPriceFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeTodaySpecialPriceFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeTodaySpecialPriceFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.TodaySpecialPriceViewModel;

/**
 * The home feed's "today's special price" shelf: recommendations/home-shopping as a 2x2 grid;
 * an item opens its product, "more" opens RecommendationHerb.
 */
public final class HomeSpecialPriceInjections {
    private HomeSpecialPriceInjections() {
    }

    /** The shelf's fragment. */
    public interface HomeSpecialPriceFragments extends FragmentInjections, HomeTodaySpecialPriceFragmentInjector {

        @Override
        default void injectHomeTodaySpecialPriceFragment(HomeTodaySpecialPriceFragment fragment) {
            // The product intent comes from HomeInjections.productIntent, the helper the other
            // home shelves also use, so item taps on every shelf are built by one method.
            HomeTodaySpecialPriceFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
            HomeTodaySpecialPriceFragmentFieldInjector.injectRecommendationHerbIntent(fragment, HomeShelfInjections.recommendationHerbIntent(component()));
            HomeTodaySpecialPriceFragmentFieldInjector.injectInternalLinkManager(fragment, component().deepLinkRouter());
        }
    }

    /** The shelf's view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(TodaySpecialPriceViewModel.class, () -> new TodaySpecialPriceViewModel(HomeShelfInjections.recommendations(component)));
}
