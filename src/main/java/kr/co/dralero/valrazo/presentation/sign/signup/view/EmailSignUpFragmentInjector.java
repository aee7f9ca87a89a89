/*
 * Fills an EmailSignUpFragment's fields; Hilt_EmailSignUpFragment.injectOnce casts its component
 * to this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface EmailSignUpFragmentInjector {
  void inject(EmailSignUpFragment instance);
}
