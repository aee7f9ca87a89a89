package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the product page's pigment review upload include (ProductDetailBinding.pigmentReviewUpload); its views are not bound yet.
 */
public abstract class LayoutInfoPigmentReviewUploadBinding extends ViewDataBinding {
    public LayoutInfoPigmentReviewUploadBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setText(@Nullable String text);
}
