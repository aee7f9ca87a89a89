package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the award page's header include (AwardBinding.awardHeader); its views are not bound yet.
 */
public abstract class LayoutAwardHeaderBinding extends ViewDataBinding {
    public LayoutAwardHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
