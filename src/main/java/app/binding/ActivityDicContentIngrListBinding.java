/*
 * Wraps the ingredient-list screen's layout, looking up the toolbar and the ListView once; callers
 * set the list's adapter and the toolbar through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_dic_content_ingr_list: the toolbar and the group's ingredient list. */
public class ActivityDicContentIngrListBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper customToolbar;

    @NonNull
    public final ListView ingredientList;

    /**
     * Field names differ from the ids: customToolbar is toolbar_wrapper and ingredientList is
     * list_view.
     */
    private ActivityDicContentIngrListBinding(@NonNull View root) {
        this.root = root;
        this.customToolbar = root.findViewById(R.id.toolbar_wrapper);
        this.ingredientList = root.findViewById(R.id.list_view);
    }

    @NonNull
    public static ActivityDicContentIngrListBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated unattached for the caller to add.
        return new ActivityDicContentIngrListBinding(inflater.inflate(R.layout.activity_dic_content_ingr_list, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
