/*
 * Fills the two intent fields of HomeRecommendationSectionFragment when the fragment's injector
 * interface calls this default method. The product-detail factory comes from HomeInjections, and
 * the RecommendationHerb factory comes from the helper that HomeShelfInjections provides to the
 * shelves.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.home.view.HomeRecommendationSectionFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeRecommendationSectionFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeRecommendationSectionFragmentInjector;

/** The home feed's "home-custom" shelf: its view model is the feed's HomeViewModel. */
public final class HomeRecommendationShelfInjections {
    private HomeRecommendationShelfInjections() {
    }

    public interface HomeRecommendationShelfFragments extends FragmentInjections, HomeRecommendationSectionFragmentInjector {

        @Override
        default void injectHomeRecommendationSectionFragment(HomeRecommendationSectionFragment fragment) {
            HomeRecommendationSectionFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
            // This shelf takes its factory from HomeShelfInjections.recommendationHerbIntent, so
            // its "more" path goes through the same single entry as the other shelves that call
            // that helper.
            HomeRecommendationSectionFragmentFieldInjector.injectRecommendationHerbIntent(fragment, HomeShelfInjections.recommendationHerbIntent(component()));
        }
    }
}
