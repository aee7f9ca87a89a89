/*
 * Binds the category spinner's title row, which has a category text and a dropdown icon. It can
 * wrap a view the caller already has (bind) or a freshly inflated one (inflate). It extends
 * ViewDataBinding with no variables and no observed fields, so the overrides below report nothing
 * pending and accept no variable. The only behaviour is setEnabled.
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

/**
 * Binding of layout/question_category_spinner_title: a category name and the dropdown arrow; {@link #setEnabled}
 * dims the row when the spinner can't be opened.
 */
public class CategorySpinnerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView dropdownIcon;
    @NonNull
    public final TextView categoryText;

    private CategorySpinnerItemBinding(@NonNull View root) {
        super(null, root, 0);
        dropdownIcon = root.findViewById(R.id.dropdown_icon);
        categoryText = root.findViewById(R.id.category_text);
        // Tags the root with this binding so that the data binding library can find the binding
        // from the view.
        setRootTag(root);
    }

    @NonNull
    public static CategorySpinnerItemBinding bind(@NonNull View root) {
        return new CategorySpinnerItemBinding(root);
    }

    @NonNull
    public static CategorySpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.question_category_spinner_title, parent, attachToParent));
    }

    public void setEnabled(boolean enabled) {
        categoryText.setEnabled(enabled);
        // The text takes the disabled state, which any state-based text color follows. The whole
        // row, icon included, drops to 40% opacity, and enabling restores full opacity. The root's
        // own enabled flag is not changed, so the row still receives touches.
        getRoot().setAlpha(enabled ? 1f : 0.4f);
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
