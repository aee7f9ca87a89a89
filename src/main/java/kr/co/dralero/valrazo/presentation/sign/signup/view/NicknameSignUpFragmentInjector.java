/*
 * Fills a NicknameSignUpFragment's fields; Hilt_NicknameSignUpFragment.injectOnce casts its
 * component to this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface NicknameSignUpFragmentInjector {
  void inject(NicknameSignUpFragment instance);
}
