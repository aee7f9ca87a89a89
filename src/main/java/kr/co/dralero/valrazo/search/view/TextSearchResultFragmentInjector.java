/*
 * Lets a component fill the members of a TextSearchResultFragment.
 */
package kr.co.dralero.valrazo.search.view;

public interface TextSearchResultFragmentInjector {
  void injectTextSearchResultFragment(TextSearchResultFragment textSearchResultFragment);
}
