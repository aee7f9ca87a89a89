/*
 * Binds one product row's brand and name text views and fills them from a ProductCardEntity,
 * clearing both when the product is null.
 */
package kr.co.dralero.valrazo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import entity.ProductCardEntity;
import kr.co.dralero.valrazo.R;

/** A product row of the search pickers (brand, name), over the product list row layout. */
public class ItemProductRecentlyBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView brand;

    @NonNull
    public final TextView name;

    private ItemProductRecentlyBinding(@NonNull View root) {
        this.root = root;
        this.brand = root.findViewById(R.id.favorite_product_brand);
        this.name = root.findViewById(R.id.favorite_product_name);
    }

    @NonNull
    public static ItemProductRecentlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent lets the row take layout params suited to the parent. Attaching
        // separately below keeps root as the row view itself.
        View root = inflater.inflate(R.layout.item_favorite_product, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemProductRecentlyBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setProduct(@Nullable ProductCardEntity product) {
        // A null product clears both lines to empty text, so a reused row shows nothing left over
        // from its previous product.
        brand.setText(product == null ? "" : product.getBrandName());
        name.setText(product == null ? "" : product.getProductName());
    }
}
