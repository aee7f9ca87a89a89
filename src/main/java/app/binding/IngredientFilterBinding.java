/*
 * Binds the ingredient filter card, which shows the included and excluded ingredient counts; the
 * two text views are exposed for filling.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/ingredient_filter: the summary card of the included and excluded ingredients' counts. */
public class IngredientFilterBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View ingredientCard;

    @NonNull
    public final TextView inclusionText;

    @NonNull
    public final TextView exclusionText;

    private IngredientFilterBinding(@NonNull View root) {
        this.root = root;
        this.ingredientCard = root.findViewById(R.id.search_product_ingredient_card);
        this.inclusionText = root.findViewById(R.id.inclusion_text);
        this.exclusionText = root.findViewById(R.id.exclusion_text);
    }

    @NonNull
    public static IngredientFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then adding the view by hand keeps the returned
        // view as the layout's own root, because inflate with attach set to true would return the
        // parent instead. The parent is still passed so that the root's layout parameters are
        // generated for it.
        View root = inflater.inflate(R.layout.ingredient_filter, parent, false);
        // When attachToParent is true but parent is null, the root is simply left unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new IngredientFilterBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
