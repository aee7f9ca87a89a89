/*
 * Binds one product picker row. inflate looks up the brand and name text views. setProduct stores
 * the product for getProduct and copies its brand name and name into those views at once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import productmodel.Product;

/** Binding of layout/product_item2: a product row of the product picker (brand and name). */
public class ProductItem2Binding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView productName;

    @Nullable
    private Product product;

    private ProductItem2Binding(@NonNull View root) {
        this.root = root;
        this.brandName = root.findViewById(R.id.brand_name);
        this.productName = root.findViewById(R.id.product_name);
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
        // A null product blanks both texts with empty strings, so no earlier product's text stays
        // on the row.
        brandName.setText(product == null ? "" : product.getBrandName());
        productName.setText(product == null ? "" : product.getName());
    }

    @NonNull
    public static ProductItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so root stays the row layout itself. The row is added to the
        // parent afterwards only if attachToParent is true and the parent is non-null.
        View root = inflater.inflate(R.layout.product_item2, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ProductItem2Binding(root);
    }
}
