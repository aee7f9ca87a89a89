package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment;

/**
 * Implemented by the component that injects EventWinnerListFragment's fields.
 */
public interface EventWinnerListFragmentInjector {
  void inject(EventWinnerListFragment fragment);
}
