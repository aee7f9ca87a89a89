package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link WishEventActivity}.
 */
public interface WishEventActivityEntryPoint {
  /**
   * Called from WishEventActivityBase.injectActivity, guarded so each instance is injected once.
   */
  void injectWishEventActivity(WishEventActivity wishEventActivity);
}
