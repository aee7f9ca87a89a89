/*
 * Inflates the point history layout and holds its toolbar wrapper and list view, found once by id;
 * getRoot() returns the inflated tree for the screen to attach.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_point_list: the toolbar and the list of point entries. */
public class ActivityPointListBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final ListView listView;

    private ActivityPointListBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar_wrapper);
        this.listView = root.findViewById(R.id.point_list_view);
    }

    @NonNull
    public static ActivityPointListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's XML layout params are ignored until the
        // view is added.
        return new ActivityPointListBinding(inflater.inflate(R.layout.activity_point_list, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
