/*
 * Wraps the skin-type tab layout, whose root is the list itself, so root and recyclerView point to
 * one object.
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

/** Binding of layout/ingredient_detail_skin_type: the ingredient detail's skin-type tab, one list. */
public class IngredientDetailSkinTypeBinding {
    @NonNull
    private final RecyclerView root;

    /**
     * Same object as root, exposed under a name that says what it is.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private IngredientDetailSkinTypeBinding(@NonNull RecyclerView root) {
        this.root = root;
        this.recyclerView = root;
    }

    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static IngredientDetailSkinTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast succeeds only when the layout's root element is a RecyclerView; any other root
        // throws ClassCastException.
        return new IngredientDetailSkinTypeBinding((RecyclerView) inflater.inflate(R.layout.ingredient_detail_skin_type, parent, attachToParent));
    }
}
