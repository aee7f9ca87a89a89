/*
 * Declares the hook that Hilt_PrivacyFragment casts its component to when injecting.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface PrivacyFragmentInjector {

  public void inject(PrivacyFragment privacyFragment);
}
