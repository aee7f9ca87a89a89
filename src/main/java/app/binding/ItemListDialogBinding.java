/*
 * Holds the list dialog's title, the category group, and the ListView, all found once after
 * inflating. inflate passes no parent, so the dialog that shows getRoot() supplies the container
 * and its layout parameters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/** Binding of layout/dialog_item_list: the title, and the body that holds the item list. */
public class ItemListDialogBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout categoryViewGroup;

    @NonNull
    public final ListView listView;

    private ItemListDialogBinding(@NonNull View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.categoryViewGroup = root.findViewById(R.id.category_view_group);
        // The list is found from the root, not from categoryViewGroup, so the lookup works
        // wherever the layout nests it.
        this.listView = root.findViewById(R.id.list_view);
    }

    @NonNull
    public static ItemListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return new ItemListDialogBinding(inflater.inflate(R.layout.dialog_item_list, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
