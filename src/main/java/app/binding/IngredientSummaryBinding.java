/*
 * Wraps the skin-type header layout, whose root is a SkinTypeSummaryView. root and skinTypeView
 * are the same object, and that view is reached directly through skinTypeView.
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
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.SkinTypeSummaryView;

/** Binding of layout/ingredient_summary: the skin-type tab's header, the counts per skin type. */
public class IngredientSummaryBinding {
    @NonNull
    private final SkinTypeSummaryView root;

    @NonNull
    public final SkinTypeSummaryView skinTypeView;

    private IngredientSummaryBinding(@NonNull SkinTypeSummaryView root) {
        this.root = root;
        this.skinTypeView = root;
    }

    @NonNull
    public SkinTypeSummaryView getRoot() {
        return root;
    }

    /**
     * Empty because this binding holds no variables; the view is updated directly through
     * skinTypeView.
     */
    public void executePendingBindings() {
    }

    @NonNull
    public static IngredientSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root to be a SkinTypeSummaryView; any other type throws
        // ClassCastException.
        return new IngredientSummaryBinding((SkinTypeSummaryView) inflater.inflate(R.layout.ingredient_summary, parent, attachToParent));
    }
}
