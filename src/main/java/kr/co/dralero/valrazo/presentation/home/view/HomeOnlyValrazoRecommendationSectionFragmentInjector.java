package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Injection entry point for HomeOnlyValrazoRecommendationSectionFragment, reached by casting the
 * result of w().
 */
public interface HomeOnlyValrazoRecommendationSectionFragmentInjector {
    void injectHomeOnlyValrazoRecommendationSectionFragment(HomeOnlyValrazoRecommendationSectionFragment fragment);
}
