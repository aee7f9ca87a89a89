/*
 * Inflates the header of the similar-ingredient list, whose root is a FlexboxLayout, and exposes
 * it for callers to add name views into.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_short_ingredient_names: the similar-ingredient list's header, a wrapping row of ingredient names. */
public class ShortIngredientNamesBinding extends DirectBinding {
    @NonNull
    public final FlexboxLayout ingredientNames;

    private ShortIngredientNamesBinding(@NonNull View root) {
        super(root);
        // The root must itself be the FlexboxLayout. If it is not, the cast throws a
        // ClassCastException.
        ingredientNames = (FlexboxLayout) root;
    }

    @NonNull
    public static ShortIngredientNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ShortIngredientNamesBinding(inflater.inflate(R.layout.item_short_ingredient_names, parent, attachToParent));
    }
}
