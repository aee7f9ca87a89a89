/*
 * Fills a GenderSignUpFragment's fields; Hilt_GenderSignUpFragment.injectOnce casts its component
 * to this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface GenderSignUpFragmentInjector {
  void inject(GenderSignUpFragment instance);
}
