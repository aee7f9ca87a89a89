/*
 * Wires the ingredient-insert screen's views into its binding base. It finds ten views by id and
 * passes them to the parent constructor, then tags the root. Every data-binding hook is overridden
 * to do nothing, so the screen's code drives the views directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** The activity_srch_product_ingredient_insert layout's binding: the two ingredient fields, their buttons and the results. */
public class SrchIngredientInsertBindingImpl extends SrchIngredientInsertBinding {

    public SrchIngredientInsertBindingImpl(@NonNull View root) {
        // The ten found views are passed positionally, in the order the parent constructor takes
        // them. Swapping two arguments of the same type would still compile but bind the wrong
        // view. A missing id passes null.
        super(null, root, 0, root.findViewById(R.id.inclusion_clear), root.findViewById(R.id.exclusion_clear),
                root.findViewById(R.id.reset_button), root.findViewById(R.id.search_products_button),
                root.findViewById(R.id.ingredient_result_container), root.findViewById(R.id.inclusion_input),
                root.findViewById(R.id.exclusion_input), root.findViewById(R.id.ingredient_selection_text),
                root.findViewById(R.id.ingredient_fields), root.findViewById(R.id.toolbar_wrapper));
        // Tags the root with this binding, so data binding can find it from the view.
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

    /**
     * Always returns false, so no variable is accepted and every setVariable call is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
