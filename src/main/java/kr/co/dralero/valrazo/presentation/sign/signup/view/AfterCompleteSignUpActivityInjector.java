/*
 * Fills an AfterCompleteSignUpActivity's fields; Hilt_AfterCompleteSignUpActivity.injectOnce casts
 * its component to this.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

public interface AfterCompleteSignUpActivityInjector {
  void inject(AfterCompleteSignUpActivity instance);
}
