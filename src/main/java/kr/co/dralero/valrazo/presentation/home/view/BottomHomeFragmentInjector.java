/*
 * Declares the one call that fills a BottomHomeFragment's injected fields.
 */
package kr.co.dralero.valrazo.presentation.home.view;

public interface BottomHomeFragmentInjector {
    void injectBottomHomeFragment(BottomHomeFragment fragment);
}
