/*
 * Inflates one folder row and exposes its root as layout, along with its icon and name views. It
 * extends ViewDataBinding with no variables, so the overrides below are empty stubs and values are
 * set straight on the views.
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

/** Binding of layout/item_folder: one folder row (icon, name); the row itself is {@link #layout}. */
public class FolderItemBinding extends ViewDataBinding {
    @NonNull
    public final View layout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private FolderItemBinding(@NonNull View root) {
        super(null, root, 0);
        // layout and getRoot() are the same view, the inflated row.
        this.layout = root;
        this.icon = root.findViewById(R.id.icon);
        this.name = root.findViewById(R.id.name);
        setRootTag(root);
    }

    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached, so the returned view is always the row itself and not the
        // parent. It still gets its layout parameters from parent when one is given.
        View root = inflater.inflate(R.layout.item_folder, parent, false);
        // The row is added at the end of parent only when attachToParent is true and a parent
        // exists. With a null parent, attachToParent is ignored.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FolderItemBinding(root);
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
