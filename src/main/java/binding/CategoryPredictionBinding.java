/*
 * Holds the mark and name text views of one category autocomplete row, each found by id once at
 * inflation.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_category_prediction: an autocomplete row of a category: its mark and name. */
public class CategoryPredictionBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView cateMark;

    @NonNull
    public final TextView cateName;

    private CategoryPredictionBinding(@NonNull View root) {
        this.root = root;
        this.cateMark = root.findViewById(R.id.cate_mark);
        this.cateName = root.findViewById(R.id.cate_name);
    }

    @NonNull
    public static CategoryPredictionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the row the parent's layout params
        // without adding it; with true the inflater returns the parent itself, which then becomes
        // root.
        return new CategoryPredictionBinding(inflater.inflate(R.layout.item_category_prediction, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
