/*
 * HiltSearchBottomSheetFragment.inject casts its component to this and passes itself as
 * SearchBottomSheetHost.
 */
package kr.co.dralero.valrazo.presentation.search.view;

public interface SearchBottomSheetInjector {
    void injectBottomSheet(SearchBottomSheetHost host);
}
