/*
 * Creates the data binding for the product dialog layout. The constructor passes the root and four
 * views it finds to the superclass, then tags the root. The layout declares no variables, so every
 * binding hook does nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kr.co.dralero.valrazo.R;

/**
 * The binding of layout/fragment_product_dialog that DataBindingUtil creates (no variables).
 */
public class ProductDialogBindingImpl extends ProductDialogBinding {

    public ProductDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views go to the superclass in the order container, goods id, encrypted product id,
        // product id. The 0 tells ViewDataBinding that it tracks no observable fields.
        super(bindingComponent, root, 0, root.findViewById(R.id.fragment_container_view),
                root.findViewById(R.id.tv_goods_id), root.findViewById(R.id.tv_encrypted_product_id),
                root.findViewById(R.id.tv_product_id));
        // Tags the root with this binding, so DataBindingUtil can find the binding from the view
        // later.
        setRootTag(root);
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
     * Returns false for every id, because the layout has no variable to accept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
