/*
 * Type the activity component is cast to in SearchRecentlyViewedActivityBase.inject().
 */
package kr.co.dralero.valrazo.search.view;

public interface SearchRecentlyViewedActivityInjector {
  void inject(SearchRecentlyViewedActivity activity);
}
