/*
 * Shows the count of similar-ingredient products in a layout whose root is the TextView itself;
 * setCount stores the number and formats it through a string resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_similar_product_count: the similar-ingredient list's footer, the number of products. */
public class ProductCountBinding extends DirectBinding {
    @NonNull
    public final TextView countView;

    private int count;

    private ProductCountBinding(@NonNull View root) {
        super(root);
        // The cast requires the layout's root to be a TextView.
        countView = (TextView) root;
    }

    @NonNull
    public static ProductCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ProductCountBinding(inflater.inflate(R.layout.item_similar_product_count, parent, attachToParent));
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // The count is the resource's format argument, so 12 fills the pattern with 12; getCount
        // returns the stored value, which is 0 until set.
        countView.setText(countView.getResources().getString(R.string.similar_ingredient_products_count, count));
    }
}
