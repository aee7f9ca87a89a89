package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_brand: the toolbar, the brand's header, its category rows and the not-found text.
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

    private ActivityBrandBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.content = root.findViewById(R.id.brand_content);
        this.brandName = root.findViewById(R.id.brand_name);
        this.brandFullName = root.findViewById(R.id.brand_full_name);
        this.brandCounts = root.findViewById(R.id.brand_counts);
        this.categories = root.findViewById(R.id.brand_categories);
        this.emptyText = root.findViewById(R.id.brand_empty_text);
    }

    @NonNull
    public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityBrandBinding(inflater.inflate(R.layout.activity_brand, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
