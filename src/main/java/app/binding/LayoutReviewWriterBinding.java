package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import model.ProductSummary;
import user.User;

/** Binding of a review's writer row (layout_review_writer): the review, the signed-in user and a flag. */
public abstract class LayoutReviewWriterBinding extends ViewDataBinding {
    public LayoutReviewWriterBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setReview(@Nullable ProductSummary review);

    public abstract void setUser(@Nullable User user);

    public abstract void setFlag(boolean flag);
}
