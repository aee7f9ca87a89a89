/*
 * Hilt_BottomShoppingFragment.inject casts its component to this and passes itself as
 * BottomShoppingFragment.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

public interface BottomShoppingFragmentInjector {
    void inject(BottomShoppingFragment eFragment);
}
