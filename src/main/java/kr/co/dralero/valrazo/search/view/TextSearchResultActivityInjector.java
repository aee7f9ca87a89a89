/*
 * Type the activity component is cast to in TextSearchResultActivityBase.inject().
 */
package kr.co.dralero.valrazo.search.view;

public interface TextSearchResultActivityInjector {
  void inject(TextSearchResultActivity activity);
}
