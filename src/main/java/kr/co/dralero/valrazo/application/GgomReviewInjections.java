package kr.co.dralero.valrazo.application;

import app.intent.GgomReviewWriteIntentFactory;
import kr.co.dralero.valrazo.presentation.link.LinkInjectHelper;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;

/**
 * The review part's free-trial ("ggom") review write/modify: createGgomReviewWriteIntent, opened
 * by valrazo://valrazo_ad_event_review_write?encrypted_product_id= and valrazo_ad_event_review_modify?...&review_id=
 * (and by the review lists' edit of a ggom review). Its arguments are those of the review write screen's
 * createWithContent (ReviewWriteActivity, POST reviews / PATCH reviews/{review_id}); its callers pass review
 * id 0 for a new review, which that screen reads as "no review" only when the extra is absent.
 */
public final class GgomReviewInjections {
    private GgomReviewInjections() {
    }

    static GgomReviewWriteIntentFactory ggomReviewWriteIntent() {
        ReviewWriteActivity.IntentFactory factory = new ReviewWriteActivity.IntentFactory();
        return (context, encryptedProductId, reviewId, goodText, badText, additionText, ratingCount, recommend) ->
                factory.createWithContent(context, encryptedProductId, reviewId != null && reviewId > 0 ? reviewId : null,
                        goodText, badText, additionText, ratingCount, recommend);
    }

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            LinkInjectHelper.setCreateGgomReviewWriteIntent(router, ggomReviewWriteIntent());
}
