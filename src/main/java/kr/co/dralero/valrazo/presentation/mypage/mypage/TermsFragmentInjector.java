/*
 * Declares the hook that Hilt_TermsFragment casts its component to when injecting.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface TermsFragmentInjector {

  public void inject(TermsFragment termsFragment);
}
