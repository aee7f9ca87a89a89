/*
 * Fills a PrivacyBottomSheetFragment's fields; HiltBottomSheetSignUpFragment.injectOnce casts its
 * component to this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface BottomSheetSignUpFragmentInjector {
  void inject(PrivacyBottomSheetFragment instance);
}
