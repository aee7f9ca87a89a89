/*
 * Inflates a single-TextView ingredient name item. The name is kept in a field and also written to
 * that TextView when set, so getName returns the value given, not the view's text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_short_ingredient_name: one ingredient name, shown as {@link #setName} sets it. */
public class ShortIngredientNameItemBinding extends DirectBinding {
    @NonNull
    public final TextView ingredientName;

    @Nullable
    private String name;

    private ShortIngredientNameItemBinding(@NonNull View root) {
        super(root);
        // The layout's root is itself the TextView. If the root is of another type, the cast
        // throws a ClassCastException.
        ingredientName = (TextView) root;
    }

    @NonNull
    public static ShortIngredientNameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and not attached, so the caller decides where to add the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShortIngredientNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ShortIngredientNameItemBinding(inflater.inflate(R.layout.item_short_ingredient_name, parent, attachToParent));
    }

    @Nullable
    public String getName() {
        return name;
    }

    /**
     * Null is stored as is. TextView shows empty text for it, while getName still returns null.
     */
    public void setName(@Nullable String name) {
        this.name = name;
        ingredientName.setText(name);
    }
}
