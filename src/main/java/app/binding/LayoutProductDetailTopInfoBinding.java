package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the product page's top info include (ProductDetailBinding.productDetailTopInfo); its views are not bound yet.
 */
public abstract class LayoutProductDetailTopInfoBinding extends ViewDataBinding {
    public LayoutProductDetailTopInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
