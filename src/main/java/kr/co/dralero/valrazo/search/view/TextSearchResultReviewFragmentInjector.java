/*
 * Declares one inject method taking a TextSearchResultReviewFragment instance.
 */
package kr.co.dralero.valrazo.search.view;

public interface TextSearchResultReviewFragmentInjector {
  void inject(TextSearchResultReviewFragment fragment);
}
