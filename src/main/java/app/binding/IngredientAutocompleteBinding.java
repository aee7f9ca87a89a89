/*
 * A concrete binding for the fragment_search_ingredient_autocomplete layout, whose root view must
 * itself be a ListView. inflate builds the object by hand with LayoutInflater instead of going
 * through inflateInternal. All five overrides are no-ops, so the object only carries the list
 * reference and binds no data.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

public class IngredientAutocompleteBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ListView listView;

    public IngredientAutocompleteBinding(Object bindingComponent, View view, int localFieldCount, ListView listView) {
        super(bindingComponent, view, localFieldCount);
        this.listView = listView;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static IngredientAutocompleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static IngredientAutocompleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // When attachToParent is true and a parent is given, LayoutInflater returns the parent
        // rather than the new view, so the next step takes the last child. For example, a parent
        // that held 3 children now holds 4, and getChildAt(3) is the new list. With a null parent
        // the inflated view itself comes back and is used as is.
        View root = layoutInflater.inflate(R.layout.fragment_search_ingredient_autocomplete, viewGroup, attachToParent);
        if (attachToParent && viewGroup != null) {
            root = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        }
        // The cast requires the layout's root to be a ListView. A localFieldCount of 0 means no
        // observable fields are tracked.
        return new IngredientAutocompleteBinding(bindingComponent, root, 0, (ListView) root);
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
     * Returning false reports every variable id as not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
