/*
 * Wires the product review list. The activity's injector fills its intent factories from sibling
 * injection classes or new factory objects, and adds the preferences and the Braze tracker. ROUTER
 * registers a ProductReviewPolicy that pairs the router's product id converter with the review
 * activity's intent factory. VIEW_MODELS binds the product and filter view models on the
 * component's API and preferences.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ProductReviewPolicy;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGalleryActivity;
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewFilterViewModel;
import kr.co.dralero.valrazo.product.viewModel.ProductViewModel;
import kr.co.dralero.valrazo.search.ProductReviewActivity;
import kr.co.dralero.valrazo.search.ProductReviewActivityInjector;
import kr.co.dralero.valrazo.search.ProductReviewActivityMembersInjector;

/**
 * The review part's product review list: valrazo://product_review?id= (also the product screen's
 * reviews entry) lists the product's reviews with sort, filter drawer and topics. Its view models: ReviewViewModel
 * (ReviewListInjections), ProductViewModel, ReviewFilterViewModel, UserBlockViewModel. Its write button opens the
 * review writer for the product.
 */
public final class ProductReviewInjections {
    /**
     * Private, so the class only holds the bindings.
     */
    private ProductReviewInjections() {
    }

    public interface ProductReviewActivities extends ActivityInjections, ProductReviewActivityInjector {

        @Override
        default void injectProductReviewActivity(ProductReviewActivity activity) {
            ProductReviewActivityMembersInjector.injectSharedPrefs(activity, component().preferences());
            // The product screen intent comes from HomeInjections over the component.
            ProductReviewActivityMembersInjector.injectCreateProductDetailIntent(activity, HomeInjections.productIntent(component()));
            ProductReviewActivityMembersInjector.injectCreateReviewPhotoGalleryIntent(activity,
                    new ReviewPhotoGalleryActivity.ReviewPhotoGalleryIntentFactory());
            ProductReviewActivityMembersInjector.injectCreateReviewPhotoGallerySlideIntent(activity, ReviewGalleryInjections.slideIntent());
            // Other users' reviews open OtherUserReviewActivity with the user id under the
            // otherUserId extra.
            ProductReviewActivityMembersInjector.injectOtherUserReviewIntent(activity, (context, userId) ->
                    new Intent(context, OtherUserReviewActivity.class).putExtra("otherUserId", userId));
            ProductReviewActivityMembersInjector.injectCreateReviewDetailIntent(activity, ReviewInjections.reviewDetailIntent());
            // This slot receives the component's Braze tracker itself, not a MyBraze object.
            ProductReviewActivityMembersInjector.injectMyBraze(activity, component().brazeEventTracker());
            ProductReviewActivityMembersInjector.injectGgomReviewWriteIntent(activity, GgomReviewInjections.ggomReviewWriteIntent());
            // A new ReviewWriteActivity.IntentFactory is made per injection, and its create method
            // is bound as the factory.
            ProductReviewActivityMembersInjector.injectCreateReviewWriteIntent(activity, new ReviewWriteActivity.IntentFactory()::create);
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        map.put(ProductViewModel.class, () -> new ProductViewModel(c.api(ApiService.class), c.preferences()));
        // The filter view model depends only on the preferences.
        map.put(ReviewFilterViewModel.class, () -> new ReviewFilterViewModel(c.preferences()));
    };

    /**
     * Each run adds one new policy to the list, so running it twice adds two.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        ProductReviewPolicy productReview = new ProductReviewPolicy();
        // The policy's fields are set directly, and the converter comes from the router being
        // configured.
        productReview.deepLinkProductIdConverter = router.getDeepLinkProductIdConverter();
        productReview.createProductReviewIntent = new ProductReviewActivity.IntentFactory();
        policies.add(productReview);
    };
}
