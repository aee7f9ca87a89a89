/*
 * Binds a similar-ingredient product row on top of DirectBinding, which receives the root in its
 * constructor. The constructor finds the name and info views and binds the nested
 * matched-ingredients include from its own view. setProduct fills both texts at once, and
 * setOnClick puts the listener on the whole row. The position is only stored, for getPosition to
 * return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ingredient.ProductItem;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/item_ingredient_product: a similar-ingredient product row (name, brand and how alike its
 * ingredients are, the matched ingredients' list); {@link #setOnClick} takes the row's tap.
 */
public class IngredientProductBinding extends DirectBinding {
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productInfo;
    @NonNull
    public final MatchedIngredientsBinding matchedIngredients;

    @Nullable
    private ProductItem product;
    /**
     * Not used in any text or listener here; it is only stored and read back.
     */
    private int position;
    @Nullable
    private View.OnClickListener onClick;

    private IngredientProductBinding(@NonNull View root) {
        super(root);
        productName = root.findViewById(R.id.similar_product_name);
        productInfo = root.findViewById(R.id.similar_product_info);
        // The nested binding is built on the include's view, so its own lookups run only inside
        // that subtree.
        matchedIngredients = MatchedIngredientsBinding.bind(root.findViewById(R.id.matched_ingredients));
    }

    @NonNull
    public static IngredientProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new IngredientProductBinding(inflater.inflate(R.layout.item_ingredient_product, parent, attachToParent));
    }

    @Nullable
    public ProductItem getProduct() {
        return product;
    }

    public void setProduct(@Nullable ProductItem product) {
        this.product = product;
        productName.setText(product == null ? null : product.getName());
        // The info text passes the brand name and the similarity value as the format arguments of
        // similar_ingredient_products_info, and a null product clears both texts.
        productInfo.setText(product == null ? null : productInfo.getResources().getString(
                R.string.similar_ingredient_products_info, product.getBrandName(), product.getSimilarity()));
    }

    /** The product's index in the list. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Nullable
    public View.OnClickListener getOnClick() {
        return onClick;
    }

    public void setOnClick(@Nullable View.OnClickListener onClick) {
        this.onClick = onClick;
        // Goes through getRoot() from DirectBinding, so the tap area is the row view passed to the
        // constructor.
        getRoot().setOnClickListener(onClick);
    }
}
