/*
 * Wraps the safety tab layout, whose root is the list itself, so root and recyclerView are the
 * same object.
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

/** Binding of layout/ingredient_detail_safety: the ingredient detail's safety tab, one list. */
public class IngredientDetailSafetyBinding {
    @NonNull
    private final RecyclerView root;

    /**
     * Alias of root, so that callers can reach the list by a descriptive name.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private IngredientDetailSafetyBinding(@NonNull RecyclerView root) {
        this.root = root;
        this.recyclerView = root;
    }

    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static IngredientDetailSafetyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root element to be a RecyclerView; otherwise
        // ClassCastException is thrown at inflation.
        return new IngredientDetailSafetyBinding((RecyclerView) inflater.inflate(R.layout.ingredient_detail_safety, parent, attachToParent));
    }
}
