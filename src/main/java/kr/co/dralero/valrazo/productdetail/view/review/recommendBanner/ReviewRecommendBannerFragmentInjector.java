/*
 * Lets the fragment component set a ReviewRecommendBannerFragment's fields.
 */
package kr.co.dralero.valrazo.productdetail.view.review.recommendBanner;

public interface ReviewRecommendBannerFragmentInjector {
   void injectFragment(ReviewRecommendBannerFragment fragment);
}
