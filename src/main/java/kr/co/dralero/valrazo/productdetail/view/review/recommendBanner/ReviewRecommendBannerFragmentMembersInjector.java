/*
 * Static setters filling a ReviewRecommendBannerFragment's fields: injectPresenter stores a
 * ProductIntentFactory2 in productIntentFactory, and injectTracker stores a UserDao in userDao.
 */
package kr.co.dralero.valrazo.productdetail.view.review.recommendBanner;

import data.UserDao;

import app.intent.ProductIntentFactory2;

public abstract class ReviewRecommendBannerFragmentMembersInjector {
   public static void injectPresenter(ReviewRecommendBannerFragment fragment, ProductIntentFactory2 productIntentFactory) {
      fragment.productIntentFactory = productIntentFactory;
   }

   public static void injectTracker(ReviewRecommendBannerFragment fragment, UserDao userDao) {
      fragment.userDao = userDao;
   }
}
