/*
 * Fills a SkinSignUpFragment's fields; Hilt_SkinSignUpFragment.injectOnce casts its component to
 * this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface SkinSignUpFragmentInjector {
  void inject(SkinSignUpFragment instance);
}
