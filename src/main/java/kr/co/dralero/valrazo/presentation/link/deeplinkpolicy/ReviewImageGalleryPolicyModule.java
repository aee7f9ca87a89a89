package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ReviewImageGalleryPolicyModule implements dagger.internal.Factory {
    /**
     * Builds a new instance on each call; ReviewImageGalleryPolicyInjectHelper sets its converter and
     * gallery intent.
     */
    public static ReviewImageGalleryPolicy provideReviewImageGalleryPolicy() {
        return new ReviewImageGalleryPolicy();
    }
}
