package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that fills a HomeFragment's injected fields.
 */
public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
