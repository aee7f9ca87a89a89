package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout/layout_matched_ingredients, the include {@link IngredientProductBinding#matchedIngredients}: the list of a product's matched ingredients. */
public class MatchedIngredientsBinding extends DirectBinding {
    @NonNull
    public final RecyclerView recyclerView;

    private MatchedIngredientsBinding(@NonNull View root) {
        super(root);
        recyclerView = (RecyclerView) root;
    }

    @NonNull
    public static MatchedIngredientsBinding bind(@NonNull View root) {
        return new MatchedIngredientsBinding(root);
    }
}
