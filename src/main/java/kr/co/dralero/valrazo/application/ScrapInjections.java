/*
 * Injects the scrapped-review screen. ScrapActivity takes no fields, while ScrapReviewFragment
 * gets the user DAO and factories for product detail, review detail, the photo slider, review
 * writing, ggom review writing and another user's reviews. Each factory comes from another
 * injection file, so a scrapped review opens the same screens as the review detail and review
 * lists do.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ScrapActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ScrapActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity;
import kr.co.dralero.valrazo.search.ScrapReviewFragment;
import kr.co.dralero.valrazo.search.ScrapReviewFragmentInjector;
import kr.co.dralero.valrazo.search.ScrapReviewFragmentMembersInjector;

/**
 * The review part's scrapped reviews: my page's "스크랩" opens ScrapActivity (MyPageInjections),
 * which shows ScrapReviewFragment. Its view model is ReviewViewModel (ReviewListInjections.VIEW_MODELS).
 */
public final class ScrapInjections {
    private ScrapInjections() {
    }

    /**
     * Implementing the entry point with an empty default still lets the component answer
     * ScrapActivity's injection call.
     */
    public interface ScrapActivities extends ActivityInjections, ScrapActivityEntryPoint {

        /** ScrapActivity has no injected fields. */
        @Override
        default void injectScrapActivity(ScrapActivity activity) {
        }
    }

    public interface ScrapFragments extends FragmentInjections, ScrapReviewFragmentInjector {

        @Override
        default void injectScrapReviewFragment(ScrapReviewFragment fragment) {
            ActivityInjectors c = component();
            ScrapReviewFragmentMembersInjector.injectCreateProductDetailIntent(fragment, HomeInjections.productIntent(c));
            ScrapReviewFragmentMembersInjector.injectCreateReviewDetailIntent(fragment, ReviewInjections.reviewDetailIntent());
            ScrapReviewFragmentMembersInjector.injectCreateReviewPhotoGallerySlideIntent(fragment, ReviewGalleryInjections.slideIntent());
            // The write factory comes from SignUpInjections.reviewWriteIntent, not from
            // ReviewWriteInjections.
            ScrapReviewFragmentMembersInjector.injectCreateReviewWriteIntent(fragment, SignUpInjections.reviewWriteIntent());
            ScrapReviewFragmentMembersInjector.injectGgomReviewWriteIntent(fragment, GgomReviewInjections.ggomReviewWriteIntent());
            // Uses the same otherUserId extra as the review detail and UserReviewPolicy, so
            // OtherUserReviewActivity reads one key from all three.
            ScrapReviewFragmentMembersInjector.injectOtherUserReviewIntent(fragment, (context, userId) ->
                    new Intent(context, OtherUserReviewActivity.class).putExtra("otherUserId", userId));
            // The user DAO comes from the same component as the factories above.
            ScrapReviewFragmentMembersInjector.injectUserDao(fragment, c.userDao());
        }
    }
}
