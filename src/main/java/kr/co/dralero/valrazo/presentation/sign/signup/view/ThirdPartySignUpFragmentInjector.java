/*
 * Fills a ThirdPartySignUpFragment's fields; Hilt_ThirdPartySignUpFragment.injectOnce casts its
 * component to this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface ThirdPartySignUpFragmentInjector {
  void inject(ThirdPartySignUpFragment instance);
}
