/*
 * Static setters, each storing one intent factory into the matching field of a MyReviewActivity:
 * product detail, review detail, photo gallery slide, review write and a second review-write
 * factory. Each one only assigns its argument, with no null check and no reads of other fields, so
 * they can be called in any order.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import app.intent.DetailIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIdIntentFactory;

/**
 * Abstract with only static members, so it is not instantiated directly and works as a holder for
 * the setters.
 */
public abstract class MyReviewActivityInjector {

    public static void injectProductDetailIntent(MyReviewActivity instance, ProductIntentFactory2 productDetailIntent
    ) {
        instance.productDetailIntent = productDetailIntent;
    }
    public static void injectReviewDetailIntent(MyReviewActivity instance, FilterIntentFactory reviewDetailIntent
    ) {
        instance.reviewDetailIntent = reviewDetailIntent;
    }
    public static void injectReviewPhotoGallerySlideIntent(MyReviewActivity instance, DetailIntentFactory reviewPhotoGallerySlideIntent
    ) {
        instance.reviewPhotoGallerySlideIntent = reviewPhotoGallerySlideIntent;
    }
    public static void injectReviewWriteIntent(MyReviewActivity instance, StringIdIntentFactory reviewWriteIntent
    ) {
        instance.reviewWriteIntent = reviewWriteIntent;
    }
    public static void injectGgomReviewWriteIntent(MyReviewActivity instance, GgomReviewWriteIntentFactory ggomReviewWriteIntent
    ) {
        instance.ggomReviewWriteIntent = ggomReviewWriteIntent;
    }
}
