/*
 * Supplies the my-reviews screen's navigation: the inject method hands MyReviewActivity four
 * intent factories, each borrowed from another part's injections, so taps on a product, a review,
 * a photo or the write button open those parts' screens.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.mypage.mypage.MyReviewActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyReviewActivityGeneratedInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyReviewActivityInjector;

/**
 * The review part's "my reviews" (mypage's MyReviewActivity):
 * opened from my page's review count (MyPageInjections). Its view model is
 * ReviewViewModel (ReviewListInjections.VIEW_MODELS).
 */
public final class MyReviewInjections {
    private MyReviewInjections() {
    }

    public interface MyReviewActivities extends ActivityInjections, MyReviewActivityGeneratedInjector {

        @Override
        default void inject(MyReviewActivity activity) {
            // productIntent needs the running component, which is taken from component() at
            // injection time; the other three factories need none.
            MyReviewActivityInjector.injectProductDetailIntent(activity, HomeInjections.productIntent(component()));
            MyReviewActivityInjector.injectReviewDetailIntent(activity, ReviewInjections.reviewDetailIntent());
            MyReviewActivityInjector.injectReviewPhotoGallerySlideIntent(activity, ReviewGalleryInjections.slideIntent());
            MyReviewActivityInjector.injectGgomReviewWriteIntent(activity, GgomReviewInjections.ggomReviewWriteIntent());
        }
    }
}
