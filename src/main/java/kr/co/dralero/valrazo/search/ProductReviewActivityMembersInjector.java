/*
 * Static setters that each write one dependency into a field of ProductReviewActivity. The fields
 * are seven intent factories, an event tracker and shared preferences. Each method overwrites its
 * field with the argument and makes no checks, so a null argument leaves the field null. Calling a
 * setter again simply replaces the earlier value.
 */
package kr.co.dralero.valrazo.search;

import android.content.SharedPreferences;

import app.intent.DetailIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.SearchIntentFactory2;
import app.intent.StringIdIntentFactory;
import app.intent.StringIntentFactory;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class ProductReviewActivityMembersInjector {
  /**
   * The factory types differ from field to field. For example, this one takes a
   * StringIntentFactory and the gallery one takes a SearchIntentFactory2, so each parameter type
   * must match its field's type.
   */
  public static void injectOtherUserReviewIntent(ProductReviewActivity instance,
      StringIntentFactory otherUserReviewIntent) {
    instance.otherUserReviewIntent = otherUserReviewIntent;
  }

  public static void injectCreateReviewPhotoGalleryIntent(ProductReviewActivity instance,
      SearchIntentFactory2 createReviewPhotoGalleryIntent) {
    instance.createReviewPhotoGalleryIntent = createReviewPhotoGalleryIntent;
  }

  /**
   * Takes a DetailIntentFactory, unlike the gallery setter above.
   */
  public static void injectCreateReviewPhotoGallerySlideIntent(ProductReviewActivity instance,
      DetailIntentFactory createReviewPhotoGallerySlideIntent) {
    instance.createReviewPhotoGallerySlideIntent = createReviewPhotoGallerySlideIntent;
  }

  public static void injectCreateReviewDetailIntent(ProductReviewActivity instance,
      FilterIntentFactory createReviewDetailIntent) {
    instance.createReviewDetailIntent = createReviewDetailIntent;
  }

  public static void injectGgomReviewWriteIntent(ProductReviewActivity instance,
      GgomReviewWriteIntentFactory ggomReviewWriteIntent) {
    instance.ggomReviewWriteIntent = ggomReviewWriteIntent;
  }

  public static void injectCreateReviewWriteIntent(ProductReviewActivity instance,
      StringIdIntentFactory createReviewWriteIntent) {
    instance.createReviewWriteIntent = createReviewWriteIntent;
  }

  public static void injectCreateProductDetailIntent(ProductReviewActivity instance,
      ProductIntentFactory2 createProductDetailIntent) {
    instance.createProductDetailIntent = createProductDetailIntent;
  }

  /**
   * Stores the BrazeEventTracker in the myBraze field.
   */
  public static void injectMyBraze(ProductReviewActivity instance, BrazeEventTracker myBraze) {
    instance.myBraze = myBraze;
  }

  public static void injectSharedPrefs(ProductReviewActivity instance,
      SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
