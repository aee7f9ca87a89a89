/*
 * Holds the product search action bar's views, each looked up once by id from the inflated root.
 * Callers get an instance only through inflate and then use the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/actionbar_search_product: back, home, the search field and its clear button. */
public class ActionbarSearchProductBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView actionbarSearchProductBackstackBtn;

    @NonNull
    public final ImageView actionbarSearchProductHomeBtn;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final View searchBarView;

    /**
     * Each lookup searches the whole inflated tree, so the ids must exist somewhere in this
     * layout.
     */
    private ActionbarSearchProductBinding(@NonNull View root) {
        this.root = root;
        this.actionbarSearchProductBackstackBtn = root.findViewById(R.id.actionbar_search_product_backstack_btn);
        this.actionbarSearchProductHomeBtn = root.findViewById(R.id.actionbar_search_product_home_btn);
        this.searchEditText = root.findViewById(R.id.search_edit_text);
        this.searchBarView = root.findViewById(R.id.search_bar_view);
    }

    @NonNull
    public static ActionbarSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still lets the parent build the root's
        // layout params.
        View root = inflater.inflate(R.layout.actionbar_search_product, parent, false);
        // Adds the root only when asked and a parent exists. A null parent with attachToParent
        // true just yields a detached view.
        if (attachToParent && parent != null) parent.addView(root);
        return new ActionbarSearchProductBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
