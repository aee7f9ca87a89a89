/*
 * Binds a row whose root is itself the count text. setCount writes the formatted text at once, so
 * executePendingBindings has nothing left to do.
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

/** Binding of layout/ingredient_count: the row over an ingredient list with its count. */
public class IngredientCountBinding {
    @NonNull
    private final TextView root;

    private int count;

    private IngredientCountBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // The count fills the placeholder of the ing106_ingredient_count string, which is read
        // through the view's own context; for example, a count of 3 is formatted into that string
        // as 3.
        root.setText(root.getContext().getString(R.string.ing106_ingredient_count, count));
    }

    public void executePendingBindings() {
    }

    @NonNull
    public static IngredientCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root to be a TextView; any other root type throws
        // ClassCastException here.
        return new IngredientCountBinding((TextView) inflater.inflate(R.layout.ingredient_count, parent, attachToParent));
    }
}
