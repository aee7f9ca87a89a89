/*
 * Connects a product's review photo gallery, its full-screen slider and the review detail.
 * slideIntent is shared with the review detail, the other-user review list and the scrap list, so
 * each opens the slider with the same extras. The slider gets the review detail factory from
 * ReviewInjections and a factory back to the gallery. ROUTER registers the gallery deep link with
 * the router's product-id converter, and VIEW_MODELS binds the gallery's view model.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import app.intent.DetailIntentFactory;
import kr.co.dralero.valrazo.domain.review.usecase.GetProductReviewImagesUseCase;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ReviewImageGalleryPolicy;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGalleryActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGalleryInjections;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGalleryInjector;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGallerySlideActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGallerySlideInjections;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGallerySlideInjector;
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewPhotoGalleryViewModel;

/**
 * The review part's photo gallery of a product: valrazo://review_image_gallery?product=
 * lists the photos of the product's reviews; a photo opens the full-screen slider, whose "리뷰 보기" opens
 * the photo's review (Set A's review detail).
 */
public final class ReviewGalleryInjections {
    private ReviewGalleryInjections() {
    }

    /**
     * The full-screen slider: review id, image id, position, product, (unused), screen name, order, source tag,
     * photos.
     */
    static DetailIntentFactory slideIntent() {
        // Seven of the ten arguments become extras; the fifth argument and the photo list are not
        // placed in the Intent. For example, reviewId 5, imageId 9 and position 2 give
        // review_id=5, image_id=9 and position=2. The product, screen name, sort order and source
        // tag values are added as well.
        return (context, reviewId, imageId, position, encryptedProductId, unused, screenName, sortOrder, sourceTag, images) ->
                new Intent(context, ReviewPhotoGallerySlideActivity.class)
                        .putExtra("review_id", reviewId)
                        .putExtra("image_id", imageId)
                        .putExtra("position", position)
                        .putExtra("encrypted_product_id", encryptedProductId)
                        .putExtra("screen_name", screenName)
                        .putExtra("sort_order", sortOrder)
                        .putExtra("source_tag", sourceTag);
    }

    /**
     * Two injectActivity overloads, one per activity type, satisfy the two injector interfaces.
     * Java chooses between them by the argument's static type.
     */
    public interface ReviewGalleryActivities extends ActivityInjections, ReviewPhotoGalleryInjector, ReviewPhotoGallerySlideInjector {

        @Override
        default void injectActivity(ReviewPhotoGalleryActivity activity) {
            // The gallery needs only the slider factory, which opens the tapped photo full-screen.
            ReviewPhotoGalleryInjections.injectDependency(activity, slideIntent());
        }

        @Override
        default void injectActivity(ReviewPhotoGallerySlideActivity activity) {
            // The slider's review link opens ReviewDetailActivity through the shared
            // reviewDetailIntent.
            ReviewPhotoGallerySlideInjections.injectFirstDependency(activity, ReviewInjections.reviewDetailIntent());
            ReviewPhotoGallerySlideInjections.injectPreferences(activity, component().preferences());
            // A new gallery factory per injection, of the same class the deep-link policy below
            // uses.
            ReviewPhotoGallerySlideInjections.injectSecondDependency(activity, new ReviewPhotoGalleryActivity.ReviewPhotoGalleryIntentFactory());
        }
    }

    /**
     * GetProductReviewImagesUseCase gets its ApiService when the supplier runs, not when the
     * binding runs.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(ReviewPhotoGalleryViewModel.class, () -> new ReviewPhotoGalleryViewModel(
                    new GetProductReviewImagesUseCase(c.api(ApiService.class))));

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        ReviewImageGalleryPolicy gallery = new ReviewImageGalleryPolicy();
        gallery.setReviewPhotoGalleryIntent(new ReviewPhotoGalleryActivity.ReviewPhotoGalleryIntentFactory());
        // The converter is taken from the router passed in, so this policy uses the router's
        // converter instead of creating one.
        gallery.setDeepLinkProductIdConverter(router.getDeepLinkProductIdConverter());
        policies.add(gallery);
    };
}
