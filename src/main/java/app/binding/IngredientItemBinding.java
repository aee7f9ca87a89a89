/*
 * Binds one ingredient row whose root is the name text. Both setters write to the view at once,
 * which leaves executePendingBindings empty.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient;
import kr.co.dralero.valrazo.presentation.util.IngredientSummaryBuilder;

/** Binding of layout/ingredient_item: one ingredient of a list, by its display name; a tap opens it. */
public class IngredientItemBinding {
    @NonNull
    private final TextView root;

    /**
     * Kept so that getIngredient can hand back the ingredient currently shown in the row.
     */
    @Nullable
    private Ingredient ingredient;

    @Nullable
    private View.OnClickListener onItemClick;

    private IngredientItemBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @Nullable
    public Ingredient getIngredient() {
        return ingredient;
    }

    public void setIngredient(@Nullable Ingredient ingredient) {
        this.ingredient = ingredient;
        // The shown name comes from IngredientSummaryBuilder.getDisplayName rather than a raw
        // field, and a null ingredient clears the text.
        root.setText(ingredient == null ? null : IngredientSummaryBuilder.getDisplayName(ingredient));
    }

    @Nullable
    public View.OnClickListener getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(@Nullable View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
        // The listener goes on the whole row, and passing null removes the previous one.
        root.setOnClickListener(onItemClick);
    }

    public void executePendingBindings() {
    }

    @NonNull
    public static IngredientItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a TextView for this cast to succeed.
        return new IngredientItemBinding((TextView) inflater.inflate(R.layout.ingredient_item, parent, attachToParent));
    }
}
