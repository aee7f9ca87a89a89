/*
 * Declares the one callback that fills a SearchProductRecommendFragment's injected fields.
 */
package kr.co.dralero.valrazo.search;

public interface SearchProductRecommendFragmentInjector {
  void injectSearchProductRecommendFragment(SearchProductRecommendFragment searchProductRecommendFragment);
}
