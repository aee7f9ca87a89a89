/*
 * Declares the hook Hilt_ProductRequestHistoryActivity casts its component to for injection.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

public interface ProductRequestHistoryActivityInjector {

  public void inject(ProductRequestHistoryActivity productRequestHistoryActivity);
}
