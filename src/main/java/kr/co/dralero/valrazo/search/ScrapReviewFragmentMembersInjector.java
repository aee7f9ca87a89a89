/*
 * Static setters that put six intent factories and a UserDao into a ScrapReviewFragment, one field
 * per method, with no checks on the values passed.
 */
package kr.co.dralero.valrazo.search;

import app.intent.DetailIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIdIntentFactory;
import app.intent.StringIntentFactory;

import database.UserDao;

public abstract class ScrapReviewFragmentMembersInjector {
  public static void injectCreateProductDetailIntent(ScrapReviewFragment instance,
      ProductIntentFactory2 createProductDetailIntent) {
    // This is the same ProductIntentFactory2 type that the product history and recommendation
    // fragments take for their createProductDetailIntent fields.
    instance.createProductDetailIntent = createProductDetailIntent;
  }

  /**
   * The field types are easy to swap. createReviewDetailIntent is a FilterIntentFactory, while
   * ggomReviewWriteIntent is a GgomReviewWriteIntentFactory. Keep each matched to the fragment's
   * declaration.
   */
  public static void injectCreateReviewDetailIntent(ScrapReviewFragment instance,
      FilterIntentFactory createReviewDetailIntent) {
    instance.createReviewDetailIntent = createReviewDetailIntent;
  }

  public static void injectCreateReviewPhotoGallerySlideIntent(ScrapReviewFragment instance,
      DetailIntentFactory createReviewPhotoGallerySlideIntent) {
    // The photo gallery slide field takes a DetailIntentFactory, a type no other setter here uses.
    instance.createReviewPhotoGallerySlideIntent = createReviewPhotoGallerySlideIntent;
  }

  public static void injectCreateReviewWriteIntent(ScrapReviewFragment instance,
      StringIdIntentFactory createReviewWriteIntent) {
    // Review writing takes a StringIdIntentFactory, while ggomReviewWriteIntent below is filled by
    // its own setter.
    instance.createReviewWriteIntent = createReviewWriteIntent;
  }

  public static void injectGgomReviewWriteIntent(ScrapReviewFragment instance,
      GgomReviewWriteIntentFactory ggomReviewWriteIntent) {
    instance.ggomReviewWriteIntent = ggomReviewWriteIntent;
  }

  public static void injectOtherUserReviewIntent(ScrapReviewFragment instance,
      StringIntentFactory otherUserReviewIntent) {
    // otherUserReviewIntent is a StringIntentFactory, distinct from the StringIdIntentFactory used
    // for review writing.
    instance.otherUserReviewIntent = otherUserReviewIntent;
  }

  public static void injectUserDao(ScrapReviewFragment instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}
