/*
 * Declares the one callback that fills a ScrapReviewFragment's injected fields.
 */
package kr.co.dralero.valrazo.search;

public interface ScrapReviewFragmentInjector {
  void injectScrapReviewFragment(ScrapReviewFragment scrapReviewFragment);
}
