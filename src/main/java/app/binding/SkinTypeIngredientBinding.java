/*
 * Holds one ingredient row under a skin type: a name text, a remark text and a click handler on
 * the row. setIngredient writes the name through IngredientSummaryBuilder.getDisplayName.
 * setUsability builds the remark from the ingredient already set together with the usability.
 * Because of this, the ingredient must be set before the usability. setOnItemClick puts its
 * listener straight on the root, so the whole row is tappable.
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

import ingredient.SkinTypeCategory;
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient;
import kr.co.dralero.valrazo.presentation.util.IngredientSummaryBuilder;

/** Binding of layout/skin_type_ingredient: an ingredient under a skin type, with its remark for that use; a tap opens it. */
public class SkinTypeIngredientBinding {
    @NonNull
    private final View root;

    @NonNull
    private final TextView name;

    @NonNull
    private final TextView usabilityText;

    @Nullable
    private Ingredient ingredient;

    @Nullable
    private SkinTypeCategory.Usability usability;

    @Nullable
    private View.OnClickListener onItemClick;

    private SkinTypeIngredientBinding(@NonNull View root) {
        this.root = root;
        this.name = root.findViewById(R.id.ingredient_name);
        this.usabilityText = root.findViewById(R.id.ingredient_usability);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public Ingredient getIngredient() {
        return ingredient;
    }

    public void setIngredient(@Nullable Ingredient ingredient) {
        this.ingredient = ingredient;
        // Only the name is refreshed here. Changing the ingredient leaves the remark built from
        // the previous ingredient until setUsability is called again.
        name.setText(ingredient == null ? null : IngredientSummaryBuilder.getDisplayName(ingredient));
    }

    @Nullable
    public SkinTypeCategory.Usability getUsability() {
        return usability;
    }

    public void setUsability(@Nullable SkinTypeCategory.Usability usability) {
        this.usability = usability;
        // Needs both values. For example, setUsability(u) and then setIngredient(i) leaves the
        // remark empty, because ingredient was null at this point. Calling setIngredient(i) and
        // then setUsability(u) shows getUsabilityText(i, u).
        usabilityText.setText(ingredient == null || usability == null ? null : IngredientSummaryBuilder.getUsabilityText(ingredient, usability));
    }

    @Nullable
    public View.OnClickListener getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(@Nullable View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
        // Setting null removes the click handler from the row.
        root.setOnClickListener(onItemClick);
    }

    /**
     * Does nothing. Each setter updates its view at once.
     */
    public void executePendingBindings() {
    }

    @NonNull
    public static SkinTypeIngredientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new SkinTypeIngredientBinding(inflater.inflate(R.layout.skin_type_ingredient, parent, attachToParent));
    }
}
