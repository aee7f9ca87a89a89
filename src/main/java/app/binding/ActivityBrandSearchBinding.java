/*
 * Wraps the brand-search layout, looking up the toolbar, the search box, the brand ListView and
 * its empty view once in the constructor for the caller to fill.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.search.BrandSearchEditTextView;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_brand_search: the toolbar, the search box, the brand list and its empty view.
 */
public class ActivityBrandSearchBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final BrandSearchEditTextView searchEditContainer;

    @NonNull
    public final ListView listView;

    @NonNull
    public final LinearLayout emptyView;

    /**
     * The ids are generic (list_view, empty_view) but are resolved only inside this root, so
     * another layout using the same ids does not clash.
     */
    private ActivityBrandSearchBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.searchEditContainer = root.findViewById(R.id.search_edit_container);
        this.listView = root.findViewById(R.id.list_view);
        this.emptyView = root.findViewById(R.id.empty_view);
    }

    @NonNull
    public static ActivityBrandSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated unattached, so the caller must attach it.
        return new ActivityBrandSearchBinding(inflater.inflate(R.layout.activity_brand_search, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
