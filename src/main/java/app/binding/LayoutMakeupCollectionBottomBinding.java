package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the makeup collection's bottom include (MakeupCollectionBinding.makeupCollectionBottom); its views are not bound yet.
 */
public abstract class LayoutMakeupCollectionBottomBinding extends ViewDataBinding {
    public LayoutMakeupCollectionBottomBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
