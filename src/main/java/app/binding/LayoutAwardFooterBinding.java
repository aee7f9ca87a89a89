package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the award page's footer include (AwardBinding.awardFooter); its views are not bound yet.
 */
public abstract class LayoutAwardFooterBinding extends ViewDataBinding {
    public LayoutAwardFooterBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
