package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that fills a HomeRecommendationSectionFragment's injected fields.
 */
public interface HomeRecommendationSectionFragmentInjector {
    void injectHomeRecommendationSectionFragment(HomeRecommendationSectionFragment fragment);
}
