/*
 * Inflates a product card and writes a product's brand and name into it, and the whole card acts
 * as one click target through the root's listener. Setters apply at once, so
 * executePendingBindings has nothing to flush.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hg.ProductCardEntity;
import kr.co.dralero.valrazo.R;

/** Binding of layout/popular_product_item: a product card of a recommend shelf (image, brand, name). */
public class PopularProductItemBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textBrand;
    @NonNull
    public final TextView textName;

    private PopularProductItemBinding(@NonNull View root) {
        this.root = root;
        this.imageView = root.findViewById(R.id.image_view);
        this.textBrand = root.findViewById(R.id.text_brand);
        this.textName = root.findViewById(R.id.text_name);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Touches only the two texts; the image view is reached through its public field.
     */
    public void setProduct(@Nullable ProductCardEntity product) {
        // A null product clears both texts, so a recycled card shows no leftover brand or name.
        textBrand.setText(product == null ? null : product.getBrandName());
        textName.setText(product == null ? null : product.getName());
    }

    public void setOnItemClick(@Nullable View.OnClickListener listener) {
        // The listener goes on the root, so a tap anywhere on the card fires it.
        root.setOnClickListener(listener);
    }

    public void executePendingBindings() {
    }

    @NonNull
    public static PopularProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new PopularProductItemBinding(inflater.inflate(R.layout.popular_product_item, parent, attachToParent));
    }
}
