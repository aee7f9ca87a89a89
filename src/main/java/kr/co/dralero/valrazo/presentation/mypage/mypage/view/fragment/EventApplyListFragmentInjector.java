package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment;

/**
 * Implemented by the component that injects EventApplyListFragment's fields.
 */
public interface EventApplyListFragmentInjector {
  void inject(EventApplyListFragment fragment);
}
