/*
 * Finds the product history screen's views once, at inflation, and exposes them as final fields.
 * The two delete buttons are grouped under a nested EditControl, which searches only inside the
 * edit-control row. Callers create it through inflate, which can attach the root to a parent, and
 * then read the fields to wire listeners and fill the list or empty view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_product_history: the title, the edit controls (delete selected / all),
 * the product list and its empty view.
 */
public class ProductHistoryBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditControl editControl;

    @NonNull
    public final ListView listView;

    @NonNull
    public final View emptyLayout;

    /** The edit controls' row. */
    public static final class EditControl {
        @NonNull
        public final View root;

        @NonNull
        public final View deleteAllButton;

        @NonNull
        public final View deleteSelectionButton;

        EditControl(@NonNull View root) {
            this.root = root;
            // Both buttons are searched inside the edit-control row, so their ids must sit under
            // that row in the layout.
            this.deleteAllButton = root.findViewById(R.id.product_history_delete_all);
            this.deleteSelectionButton = root.findViewById(R.id.product_history_delete_selection);
        }
    }

    private ProductHistoryBinding(@NonNull View root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.product_history_title);
        this.editControl = new EditControl(root.findViewById(R.id.product_history_edit_control));
        this.listView = root.findViewById(R.id.product_history_list);
        this.emptyLayout = root.findViewById(R.id.product_history_empty);
    }

    @NonNull
    public static ProductHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root the parent's layout params. The returned
        // view stays the inflated layout rather than the parent.
        View root = inflater.inflate(R.layout.fragment_product_history, parent, false);
        // The root is added only when attaching is asked for and a parent exists. A null parent
        // with attachToParent true leaves the root detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ProductHistoryBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
