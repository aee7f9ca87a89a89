/*
 * Wraps the brand product search layout. The constructor finds the toolbar, the search EditText,
 * the count text, the product rows container and the empty text once, and callers write to them
 * directly through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_brand_search_product: the toolbar, the search box, the count, the product rows and the empty text.
 */
public class ActivityBrandSearchProductBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout products;

    @NonNull
    public final TextView emptyText;

    /**
     * Ids are looked up within this root only, so brand_products here is this layout's view even
     * though the brand screen's layout uses the same id.
     */
    private ActivityBrandSearchProductBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.searchEdit = root.findViewById(R.id.brand_product_search_edit);
        this.countText = root.findViewById(R.id.brand_product_count);
        this.products = root.findViewById(R.id.brand_products);
        this.emptyText = root.findViewById(R.id.brand_products_empty);
    }

    @NonNull
    public static ActivityBrandSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the root.
        return new ActivityBrandSearchProductBinding(inflater.inflate(R.layout.activity_brand_search_product, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
