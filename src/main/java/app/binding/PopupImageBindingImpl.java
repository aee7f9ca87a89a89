/*
 * Concrete popup image binding: it passes the looked-up image view and a null message view to the
 * base. Every data-binding hook is stubbed because there are no variables to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** The popup_image layout's binding: the full-screen image (the layout has no message view). */
public class PopupImageBindingImpl extends PopupImageBinding {

    public PopupImageBindingImpl(@NonNull View root) {
        super(null, root, 0, root.findViewById(R.id.iv_image), null);
        // Tagging the root lets ViewDataBinding find this binding again from the view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
