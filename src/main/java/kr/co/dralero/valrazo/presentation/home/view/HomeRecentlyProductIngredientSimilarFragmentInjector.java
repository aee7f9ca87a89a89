package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that fills a HomeRecentlyProductIngredientSimilarFragment's injected fields.
 */
public interface HomeRecentlyProductIngredientSimilarFragmentInjector {
    void injectHomeRecentlyProductIngredientSimilarFragment(HomeRecentlyProductIngredientSimilarFragment fragment);
}
