package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the cover laid over a review of a blocked user (layout_review_block_user_cover); its views are not bound. */
public abstract class LayoutReviewBlockUserCoverBinding extends ViewDataBinding {
    public LayoutReviewBlockUserCoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
