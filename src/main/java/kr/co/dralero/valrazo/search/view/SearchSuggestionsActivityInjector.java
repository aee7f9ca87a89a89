/*
 * Type the activity component is cast to in SearchSuggestionsActivityBase.inject().
 */
package kr.co.dralero.valrazo.search.view;

public interface SearchSuggestionsActivityInjector {
  void inject(SearchSuggestionsActivity activity);
}
