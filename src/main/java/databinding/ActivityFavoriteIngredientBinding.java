/*
 * Inflates the favorite-ingredient screen and keeps its toolbar and the frame that hosts the
 * folder tree in final fields found once in the constructor. The frame is only looked up, and
 * nothing in this class adds content to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_favorite_ingredient: the toolbar and the frame of the folder tree. */
public class ActivityFavoriteIngredientBinding {
    @NonNull
    private final View root;
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;
    @NonNull
    public final FrameLayout folderContainer;

    private ActivityFavoriteIngredientBinding(@NonNull View root) {
        this.root = root;
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        folderContainer = root.findViewById(R.id.folder_container);
    }

    @NonNull
    public static ActivityFavoriteIngredientBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and false leaves the tree detached until the caller adds the view from
        // getRoot.
        return new ActivityFavoriteIngredientBinding(inflater.inflate(R.layout.activity_favorite_ingredient, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
