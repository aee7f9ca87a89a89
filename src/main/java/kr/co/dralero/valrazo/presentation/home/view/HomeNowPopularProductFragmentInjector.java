package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that fills a HomeNowPopularProductFragment's injected fields.
 */
public interface HomeNowPopularProductFragmentInjector {
    void injectHomeNowPopularProductFragment(HomeNowPopularProductFragment fragment);
}
