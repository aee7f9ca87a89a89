/*
 * A ViewDataBinding for one select-popup choice that has no variables or expressions. It finds the
 * icon, text and check mark once. Every data-binding hook is overridden to do nothing, so callers
 * set those views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_select_popup: one choice of a select popup, its icon, text and check mark. */
public class SelectItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView tv;

    @NonNull
    public final ImageView checkbox;

    private SelectItemBinding(@NonNull View root) {
        // No binding component and zero observed local fields, since nothing in this layout is
        // observed.
        super(null, root, 0);
        this.icon = root.findViewById(R.id.select_item_icon);
        this.tv = root.findViewById(R.id.select_item_text);
        this.checkbox = root.findViewById(R.id.select_item_checkbox);
        // Tags the root with this binding, so data binding's lookup from a view, such as
        // DataBindingUtil.getBinding, returns it.
        setRootTag(root);
    }

    @NonNull
    public static SelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent false, the parent's layout params are used but the view
        // is not added. This is the usual case for list adapters.
        return new SelectItemBinding(inflater.inflate(R.layout.item_select_popup, parent, attachToParent));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false reports that the variable is not accepted. Any setVariable call is therefore
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
