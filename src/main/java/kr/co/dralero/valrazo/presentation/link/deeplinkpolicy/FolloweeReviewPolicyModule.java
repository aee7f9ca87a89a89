package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class FolloweeReviewPolicyModule implements dagger.internal.Factory {
    public static FolloweeReviewPolicy provideFolloweeReviewPolicy() {
        // Builds a new instance on each call; FolloweeReviewPolicyInjectHelper sets its
        // createReviewDetailIntent.
        return new FolloweeReviewPolicy();
    }
}
