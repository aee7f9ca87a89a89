/*
 * Binds one event product row. The name and description views are private, so setProduct is the
 * only way to change them. It keeps the product for getProduct and writes its name and description
 * straight into the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import domain.Product;
import kr.co.dralero.valrazo.R;

/** Binding of layout/product_item: one event product of the premium banner (name and description). */
public class ProductItemBinding {
    @NonNull
    private final View root;

    @NonNull
    private final TextView name;

    @NonNull
    private final TextView description;

    @Nullable
    private Product product;

    private ProductItemBinding(@NonNull View root) {
        this.root = root;
        this.name = root.findViewById(R.id.product_name);
        this.description = root.findViewById(R.id.product_description);
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's return value becomes root. When attachToParent is true with a parent,
        // LayoutInflater returns the parent, and the lookups then search the parent's tree.
        return new ProductItemBinding(inflater.inflate(R.layout.product_item, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public Product getProduct() {
        return product;
    }

    public void setProduct(@Nullable Product product) {
        this.product = product;
        // A null product passes null text to both views, clearing them.
        name.setText(product == null ? null : product.getName());
        description.setText(product == null ? null : product.getDescription());
    }
}
