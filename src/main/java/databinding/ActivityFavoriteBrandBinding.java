/*
 * Inflates the favorite-brand screen and resolves each view it needs once, in the constructor, so
 * callers read final fields instead of calling findViewById again. The list gets its vertical
 * layout manager here, which leaves only the adapter to the caller. The delete bar is a separate
 * holder that searches only inside the bar's own subtree for its two buttons. Instances come only
 * from inflate, and getRoot returns the inflated tree for the activity to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_favorite_brand: the toolbar, the header, the brand search button, the list, the empty
 * view and the delete bar of edit mode ({@link DeleteBar}).
 */
public class ActivityFavoriteBrandBinding {
    @NonNull
    private final View root;
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final View searchButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final DeleteBar deleteLayout;

    /** The delete bar: delete all / delete the ticked brands. */
    public static class DeleteBar {
        @NonNull
        private final View root;
        @NonNull
        public final View deleteAllButton;
        @NonNull
        public final View deleteSelectedButton;

        /**
         * Looks the buttons up from the bar's root rather than the screen root, so both ids must
         * sit inside the favorite_delete_bar subtree.
         */
        DeleteBar(@NonNull View root) {
            this.root = root;
            deleteAllButton = root.findViewById(R.id.favorite_delete_all);
            deleteSelectedButton = root.findViewById(R.id.favorite_delete_selected);
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }

    private ActivityFavoriteBrandBinding(@NonNull View root) {
        this.root = root;
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        headerText = root.findViewById(R.id.favorite_brand_header);
        searchButton = root.findViewById(R.id.favorite_brand_search);
        recyclerView = root.findViewById(R.id.favorite_brand_list);
        // A RecyclerView without a layout manager lays out no items, so the vertical one is set
        // before any adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        emptyLayout = root.findViewById(R.id.favorite_brand_empty);
        deleteLayout = new DeleteBar(root.findViewById(R.id.favorite_delete_bar));
    }

    @NonNull
    public static ActivityFavoriteBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityFavoriteBrandBinding(inflater.inflate(R.layout.activity_favorite_brand, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
