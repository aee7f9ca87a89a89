package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the product page's promotion stamp include (ProductDetailBinding.promotionStamp); its views are not bound yet.
 */
public abstract class LayoutPromotionStampBinding extends ViewDataBinding {
    public LayoutPromotionStampBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStampImageUrl(@Nullable String stampImageUrl);

    public abstract void setIsVisible(@Nullable Boolean isVisible);
}
