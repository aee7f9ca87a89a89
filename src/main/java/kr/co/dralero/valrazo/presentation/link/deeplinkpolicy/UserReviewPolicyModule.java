package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class UserReviewPolicyModule implements dagger.internal.Factory {
    public static UserReviewPolicy provideUserReviewPolicy() {
        // Builds a new instance on each call; UserReviewPolicyInjectHelper sets its
        // createOtherUserReviewIntent.
        return new UserReviewPolicy();
    }
}
