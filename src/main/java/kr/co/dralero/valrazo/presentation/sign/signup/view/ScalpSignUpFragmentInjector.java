/*
 * Fills a ScalpSignUpFragment's fields; Hilt_ScalpSignUpFragment.injectOnce casts its component to
 * this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface ScalpSignUpFragmentInjector {
  void inject(ScalpSignUpFragment instance);
}
