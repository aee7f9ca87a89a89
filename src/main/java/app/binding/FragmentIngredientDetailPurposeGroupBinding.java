/*
 * Inflates the ingredient detail's purpose-group tab, whose layout is a single RecyclerView that
 * is also the root.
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

/** Binding of layout/fragment_ingredient_detail_purpose_group: the ingredient detail's purpose-group tab, one list. */
public class FragmentIngredientDetailPurposeGroupBinding {
    @NonNull
    private final RecyclerView root;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentIngredientDetailPurposeGroupBinding(@NonNull RecyclerView root) {
        this.root = root;
        // recyclerView and the root are the same object, so a layout manager or adapter set
        // through either one applies to both.
        this.recyclerView = root;
    }

    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentIngredientDetailPurposeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs inflate's result to be a RecyclerView; otherwise it throws
        // ClassCastException. When attachToParent is true, that result is parent.
        return new FragmentIngredientDetailPurposeGroupBinding((RecyclerView) inflater.inflate(R.layout.fragment_ingredient_detail_purpose_group, parent, attachToParent));
    }
}
