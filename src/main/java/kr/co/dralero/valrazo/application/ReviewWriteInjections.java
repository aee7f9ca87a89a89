/*
 * Wires the review write and modify screen, its deep links, and ReviewWriteViewModel. The activity
 * gets app-status callbacks, a tracker, and intent factories for the review detail, a
 * system-viewer photo preview and the guide-photo gallery. ROUTER hands one
 * ReviewWriteActivity.IntentFactory to both the link helper and the goods review policy, so in-app
 * and deep-linked opens build the same Intent. VIEW_MODELS shares one draft store and one
 * ApiService among the view model's use cases.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import androidx.core.content.FileProvider;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;
import kr.co.dralero.valrazo.presentation.link.LinkInjectHelper;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.GoodsReviewPolicy;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteInjector;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImagesUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.DeleteDraftReviewUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetCombineReviewProductUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetCombineReviewToModifyUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.PostReviewWriteUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.PutReviewUpdateUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.ReviewDraftStore;
import kr.co.dralero.valrazo.domain.review.usecase.SaveDraftReviewUseCase;
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel;

/**
 * The review part's write/modify: ReviewWriteViewModel over reviews/guide, POST reviews, PATCH
 * reviews/{review_id}, the device's drafts (ReviewDraftStore) and the presigned photo upload. Opened by
 * ReviewWriteActivity.IntentFactory (extras encryptedProductId / reviewId), by valrazo://goods_review?id= and
 * valrazo://review_update?id=; my page and my news open it by its class.
 */
public final class ReviewWriteInjections {
    private ReviewWriteInjections() {
    }

    public interface ReviewWriteActivities extends ActivityInjections, ReviewWriteInjector {

        @Override
        default void injectActivity(ReviewWriteActivity activity) {
            ActivityInjectors c = component();
            // The fully qualified name is needed because this class has the same simple name as
            // the presentation-side ReviewWriteInjections it calls.
            kr.co.dralero.valrazo.presentation.review.view.ReviewWriteInjections.injectFirstDependency(activity, c.appStatusCallbacks());
            // The detail factory is the one the other review screens share.
            kr.co.dralero.valrazo.presentation.review.view.ReviewWriteInjections.injectSecondDependency(activity, ReviewInjections.reviewDetailIntent());
            // the photo preview: the picked file in the system's image viewer, shared through the app's FileProvider
            kr.co.dralero.valrazo.presentation.review.view.ReviewWriteInjections.injectThirdDependency(activity, (context, path) ->
                    new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(context, c.applicationUtil().authority(), new java.io.File(path)), "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            // the guide-photo gallery: up to [position] photos, the guide photos already chosen
            kr.co.dralero.valrazo.presentation.review.view.ReviewWriteInjections.injectFourthDependency(activity, SmartGalleryInjections.smartGalleryIntent());
            // The fifth field receives the Braze event tracker.
            kr.co.dralero.valrazo.presentation.review.view.ReviewWriteInjections.injectFifthDependency(activity, c.brazeEventTracker());
        }
    }

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // One factory instance, whose create method is passed as a method reference to both
        // consumers below.
        ReviewWriteActivity.IntentFactory factory = new ReviewWriteActivity.IntentFactory();
        // The creator is stored on the router itself, apart from the policies list.
        LinkInjectHelper.setCreateReviewWriteIntent(router, factory::create);
        GoodsReviewPolicy goodsReview = new GoodsReviewPolicy();
        // This policy gets a new DeepLinkProductIdConverter, whereas the gallery policy takes the
        // router's converter.
        goodsReview.deepLinkProductIdConverter = new DeepLinkProductIdConverter();
        goodsReview.createReviewWriteIntent = factory::create;
        policies.add(goodsReview);
    };

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        ApiService api = c.api(ApiService.class);
        // Built on c.context() once per binding run. It is shared by the two loaders and the save
        // and delete use cases, so reading, saving and deleting drafts go through one store
        // object.
        ReviewDraftStore drafts = new ReviewDraftStore(c.context());
        // The photo uploader wraps the presigned-URL upload built from the shared api and
        // c.context(). EventInjections.strings and c.ioDispatcher() come from the component.
        map.put(ReviewWriteViewModel.class, () -> new ReviewWriteViewModel(
                EventInjections.strings(c),
                c.applicationUtil(),
                new GetCombineReviewProductUseCase(api, drafts),
                new UploadImagesUseCase(new UploadImageWithPresignedUrlUseCase(api, c.context())),
                new PostReviewWriteUseCase(api),
                new PutReviewUpdateUseCase(api),
                new GetCombineReviewToModifyUseCase(api, drafts),
                new SaveDraftReviewUseCase(drafts),
                new DeleteDraftReviewUseCase(drafts),
                c.ioDispatcher()));
    };
}
