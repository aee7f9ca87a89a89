package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ProductReviewPolicyModule implements dagger.internal.Factory {
    public static ProductReviewPolicy provideProductReviewPolicy() {
        // Builds a new instance on each call; ProductReviewPolicyInjectHelper sets its two fields.
        return new ProductReviewPolicy();
    }
}
