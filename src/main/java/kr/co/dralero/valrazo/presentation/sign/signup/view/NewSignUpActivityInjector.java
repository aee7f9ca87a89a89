/*
 * Fills a NewSignUpActivity's fields; Hilt_NewSignUpActivity.injectOnce casts its component to
 * this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface NewSignUpActivityInjector {
  void inject(NewSignUpActivity instance);
}
