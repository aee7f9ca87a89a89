/*
 * Injects HomeSkinTypeCategorySectionFragment with the same three values as the now-popular shelf:
 * the product intent, the RecommendationHerb factory and the deep-link router. It binds
 * HomeSkinTypeCategoryViewModel to a supplier over the recommendations use case from
 * HomeShelfInjections. Both helpers belong to HomeShelfInjections, so a change there changes this
 * shelf as well.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.home.view.HomeSkinTypeCategorySectionFragment;
import kr.co.dralero.valrazo.presentation.home.view.HomeSkinTypeCategorySectionFragmentFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeSkinTypeCategorySectionInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeSkinTypeCategoryViewModel;

/**
 * The home feed's "for your skin type" shelf, made like the other
 * shelves of {@link HomeShelfInjections}.
 */
public final class HomeSkinTypeShelfInjections {
    private HomeSkinTypeShelfInjections() {
    }

    public interface HomeSkinTypeShelfFragments extends FragmentInjections, HomeSkinTypeCategorySectionInjector {

        @Override
        default void inject(HomeSkinTypeCategorySectionFragment fragment) {
            HomeSkinTypeCategorySectionFragmentFieldInjector.injectProductDetailIntent(fragment, HomeInjections.productIntent(component()));
            HomeSkinTypeCategorySectionFragmentFieldInjector.injectRecommendationHerbIntent(fragment, HomeShelfInjections.recommendationHerbIntent(component()));
            HomeSkinTypeCategorySectionFragmentFieldInjector.injectInternalLinkManager(fragment, component().deepLinkRouter());
        }
    }

    /**
     * The view model is built only when the map's supplier is called. It then takes its use case
     * from HomeShelfInjections.recommendations with the component this binding received.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(HomeSkinTypeCategoryViewModel.class,
                    () -> new HomeSkinTypeCategoryViewModel(HomeShelfInjections.recommendations(component)));
}
