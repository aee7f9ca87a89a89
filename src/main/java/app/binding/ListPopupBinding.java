/*
 * Inflates the list popup and keeps references to its views, each looked up once by id, so the
 * title and choices are set through the public fields.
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

/** Binding of layout/list_popup: a dim, the title row and its text, and the list of choices. */
public class ListPopupBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View dim;

    @NonNull
    public final View titleLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ListView list;

    private ListPopupBinding(@NonNull View root) {
        this.root = root;
        this.dim = root.findViewById(R.id.list_popup_dim);
        this.titleLayout = root.findViewById(R.id.list_popup_title_layout);
        this.tvTitle = root.findViewById(R.id.list_popup_title);
        this.list = root.findViewById(R.id.list_popup_items);
    }

    @NonNull
    public static ListPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching still gives the root layout params from
        // that parent. Adding it by hand afterwards keeps root as the inflated view, whereas
        // inflating with attach set would return the parent itself.
        View root = inflater.inflate(R.layout.list_popup, parent, false);
        if (parent != null && attachToParent) {
            parent.addView(root);
        }
        return new ListPopupBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
