/*
 * Wraps the brand screen's inflated layout. The constructor looks up the toolbar, header texts,
 * category rows, filter text, product list and filter-sheet ComposeView once, and callers fill
 * them through the public fields. No state is kept besides the root, so the binding only shows
 * what its caller writes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_brand: the toolbar, the brand's header, its category rows, the category filter and the products it leaves, the filter sheet's host and the not-found text.
 */
public class ActivityBrandBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final View content;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView brandFullName;

    @NonNull
    public final TextView brandCounts;

    @NonNull
    public final LinearLayout categories;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView categoryFilter;

    @NonNull
    public final LinearLayout products;

    /**
     * filterSheet is a ComposeView, so its content comes from a composable the caller sets, not
     * from XML.
     */
    @NonNull
    public final ComposeView filterSheet;

    /**
     * Several field names differ from their ids: content is brand_content and categories is
     * brand_categories. findViewById gives null if the layout lacks an id.
     */
    private ActivityBrandBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.content = root.findViewById(R.id.brand_content);
        this.brandName = root.findViewById(R.id.brand_name);
        this.brandFullName = root.findViewById(R.id.brand_full_name);
        this.brandCounts = root.findViewById(R.id.brand_counts);
        this.categories = root.findViewById(R.id.brand_categories);
        this.emptyText = root.findViewById(R.id.brand_empty_text);
        this.categoryFilter = root.findViewById(R.id.brand_category_filter);
        this.products = root.findViewById(R.id.brand_products);
        this.filterSheet = root.findViewById(R.id.brand_filter_sheet);
    }

    @NonNull
    public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to the window
        // itself.
        return new ActivityBrandBinding(inflater.inflate(R.layout.activity_brand, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
