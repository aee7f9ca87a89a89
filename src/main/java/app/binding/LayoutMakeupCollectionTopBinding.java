package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the makeup collection's top include (MakeupCollectionBinding.makeupCollectionTop); its views are not bound yet.
 */
public abstract class LayoutMakeupCollectionTopBinding extends ViewDataBinding {
    public LayoutMakeupCollectionTopBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
