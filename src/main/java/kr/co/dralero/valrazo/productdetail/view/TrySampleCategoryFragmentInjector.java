/*
 * HiltBottomSheetDialogFragment casts its component to this to inject ProductIdDialogFragment.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface TrySampleCategoryFragmentInjector {
    void injectProductIdDialogFragment(ProductIdDialogFragment productIdDialogFragment);
}
