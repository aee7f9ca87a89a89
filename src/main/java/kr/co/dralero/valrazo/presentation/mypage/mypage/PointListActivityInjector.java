/*
 * Declares the hook that Hilt_PointListActivity casts its component to before injecting.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface PointListActivityInjector {

  public void inject(PointListActivity pointListActivity);
}
