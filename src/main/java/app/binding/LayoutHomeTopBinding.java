package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the home screen's top include (HomeBinding.homeTop); its views are not bound yet.
 */
public abstract class LayoutHomeTopBinding extends ViewDataBinding {
    public LayoutHomeTopBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
