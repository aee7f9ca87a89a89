/*
 * Holds the views of the product_count layout and exposes them as fields for the caller to fill,
 * looking each one up by id once when the binding is built. The static inflate factory is the only
 * way to get an instance. executePendingBindings does nothing, so text set on the fields shows at
 * once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/product_count: the product count, its badge and the sort order button. */
public class ProductCountBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView productCount;

    @NonNull
    public final TextView orderButton;

    @NonNull
    public final View countBadge;

    private ProductCountBinding(@NonNull View root) {
        this.root = root;
        this.productCount = root.findViewById(R.id.product_count);
        this.orderButton = root.findViewById(R.id.order_button);
        this.countBadge = root.findViewById(R.id.count_badge);
    }

    @NonNull
    public static ProductCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the result is the layout's own top view rather
        // than the parent. The next line adds it itself, and a null parent leaves it detached even
        // when attaching is asked.
        View root = inflater.inflate(R.layout.product_count, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new ProductCountBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Nothing is bound through expressions: the views are set directly. */
    public void executePendingBindings() {
    }
}
