/*
 * Wires the pigment review screens. The detail activity and the upload-complete fragment receive
 * intent factories through the two default-method interfaces, and the writer and history
 * activities receive nothing. ROUTER lets deep links reach the writer and history screens, and
 * VIEW_MODELS registers one supplier per view model. The detail screen reaches the product screen
 * through an adapter over HomeInjections.productIntent, built from the component that component()
 * returns when the activity is injected.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.presentation.link.LinkInjectHelper;
import kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view.PigmentHistoryActivity;
import kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view.PigmentHistoryInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view_model.PigmentHistoryViewModel;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewDetailActivity;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewDetailInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewUploadCompleteFragment;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewUploadCompleteFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewWriteInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewDetailViewModel;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewUploadCompleteViewModel;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewWriteViewModel;
import kr.co.dralero.valrazo.presentation.pigment.view.PigmentImageSlideGalleryActivity;
import navigation.ProductIntentFactory;

/**
 * Pigment reviews. PigmentReviewDetailActivity, opened with its "pigmentReviewId" extra
 * (PigmentReviewDetailActivity.ReviewDetailIntentFactory), shows the review's writer, images and texts; its product
 * button opens the product screen, an image the pigment image slide gallery on it.
 * PigmentReviewWriteActivity (valrazo://upload_pigment_review, and the link request screen) uploads a swatch photo
 * and shows PigmentReviewUploadCompleteFragment, whose history button (like valrazo://pigment_upload_history) opens
 * PigmentHistoryActivity, the member's uploads.
 */
public final class PigmentReviewInjections {
    private PigmentReviewInjections() {
    }

    public interface PigmentReviewActivities extends ActivityInjections, PigmentReviewDetailInjector,
            PigmentReviewWriteInjector, PigmentHistoryInjector {

        @Override
        default void injectPigmentReviewDetailActivity(PigmentReviewDetailActivity activity) {
            // The factory is fetched once and captured by both adapter methods, so both build
            // intents from the same ProductIntentFactory2.
            ProductIntentFactory2 product = HomeInjections.productIntent(component());
            activity.setCreateProductDetailIntent(new ProductIntentFactory() {
                @Override
                public Intent newIntent(Context context, int productId) {
                    // The two-argument ProductIntentFactory call is widened to the five-argument
                    // one, with null for both extra arguments and false for the flag; for example,
                    // productId 42 becomes newIntent(context, 42, null, null, false).
                    return product.newIntent(context, productId, null, null, false);
                }

                @Override
                public Intent newIntentForCode(Context context, int productCode) {
                    // Codes are widened the same way: newIntentForCode gets a single null and then
                    // false after the code.
                    return product.newIntentForCode(context, productCode, null, false);
                }
            });
            activity.setCreatePigmentImageSlideGalleryIntent(new PigmentImageSlideGalleryActivity.IntentFactory());
        }

        /** The writer has no fields to inject. */
        @Override
        default void injectPigmentReviewWriteActivity(PigmentReviewWriteActivity activity) {
        }

        /** The history screen has no fields to inject. */
        @Override
        default void injectPigmentHistoryActivity(PigmentHistoryActivity activity) {
        }
    }

    public interface PigmentReviewFragments extends FragmentInjections, PigmentReviewUploadCompleteFragmentInjector {

        @Override
        default void injectPigmentReviewUploadCompleteFragment(PigmentReviewUploadCompleteFragment fragment) {
            // Each fragment gets a new history factory, which needs no component, unlike the
            // detail screen's product factory.
            fragment.setCreatePigmentHistoryIntent(new PigmentHistoryActivity.IntentFactory());
        }
    }

    /**
     * Registers only the writer and history factories on the router through LinkInjectHelper; c
     * and policies are not used, so no link policy is added here.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        LinkInjectHelper.setCreatePigmentReviewWriteIntent(router, new PigmentReviewWriteActivity.IntentFactory());
        LinkInjectHelper.setPigmentHistoryIntent(router, new PigmentHistoryActivity.IntentFactory());
    };

    /**
     * Each entry maps a view-model class to a supplier, so a view model and its ApiService are
     * built only when that supplier runs. Three of the four take the component's ApiService, and
     * the upload-complete one takes no arguments.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        map.put(PigmentReviewDetailViewModel.class, () -> new PigmentReviewDetailViewModel(c.api(ApiService.class)));
        map.put(PigmentReviewWriteViewModel.class, () -> new PigmentReviewWriteViewModel(c.api(ApiService.class)));
        map.put(PigmentReviewUploadCompleteViewModel.class, PigmentReviewUploadCompleteViewModel::new);
        map.put(PigmentHistoryViewModel.class, () -> new PigmentHistoryViewModel(c.api(ApiService.class)));
    };
}
