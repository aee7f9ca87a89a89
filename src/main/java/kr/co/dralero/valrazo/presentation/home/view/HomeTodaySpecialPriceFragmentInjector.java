package kr.co.dralero.valrazo.presentation.home.view;

/**
 * Declares the call that Hilt_HomeTodaySpecialPriceFragment.inject makes, at most once, to fill
 * the fragment's fields.
 */
public interface HomeTodaySpecialPriceFragmentInjector {
    void injectHomeTodaySpecialPriceFragment(HomeTodaySpecialPriceFragment fragment);
}
