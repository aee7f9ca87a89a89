/*
 * Declares the hook through which Hilt_BaseBottomSheetFragment's component injects a
 * BaseBottomSheetFragment.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface BottomSheetFragmentInjector {

  public void inject(BaseBottomSheetFragment baseBottomSheetFragment);
}
