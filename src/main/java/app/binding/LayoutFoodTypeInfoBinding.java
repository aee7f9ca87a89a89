package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the product page's food type info include (ProductDetailBinding.foodTypeInfo); its views are not bound yet.
 */
public abstract class LayoutFoodTypeInfoBinding extends ViewDataBinding {
    public LayoutFoodTypeInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
