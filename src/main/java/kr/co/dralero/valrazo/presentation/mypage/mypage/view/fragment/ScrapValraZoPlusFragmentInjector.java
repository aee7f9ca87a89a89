package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment;

/**
 * Implemented by the component that injects ScrapValraZoPlusFragment's fields.
 */
public interface ScrapValraZoPlusFragmentInjector {
  void injectScrapValraZoPlusFragment(ScrapValraZoPlusFragment fragment);
}
