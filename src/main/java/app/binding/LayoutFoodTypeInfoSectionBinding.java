package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the product page's food type info section include (layout_food_type_info_section): whether the product is food. */
public abstract class LayoutFoodTypeInfoSectionBinding extends ViewDataBinding {
    public LayoutFoodTypeInfoSectionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setIsFoodType(boolean isFoodType);
}
