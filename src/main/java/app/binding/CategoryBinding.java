/*
 * Inflates one category row of the similar-ingredient list on top of DirectBinding, so its setters
 * draw at once. Each setter stores its value in a field and writes it to the matching text view.
 * The getters return the stored value, not what the view currently shows.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_similar_category: the similar-ingredient list's category name and how many products it shows. */
public class CategoryBinding extends DirectBinding {
    @NonNull
    public final TextView categoryNameView;
    @NonNull
    public final TextView productCountView;

    @Nullable
    private String categoryName;
    /**
     * This is zero until setProductCount runs, and the count view keeps the layout's text until
     * then.
     */
    private int productCount;

    private CategoryBinding(@NonNull View root) {
        super(root);
        categoryNameView = root.findViewById(R.id.category_name);
        productCountView = root.findViewById(R.id.category_product_count);
    }

    @NonNull
    public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new CategoryBinding(inflater.inflate(R.layout.item_similar_category, parent, attachToParent));
    }

    @Nullable
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(@Nullable String categoryName) {
        this.categoryName = categoryName;
        // A null name empties the text view.
        categoryNameView.setText(categoryName);
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
        // The count is shown as bare digits with no grouping or unit; for example, 1200 appears as
        // "1200", and a negative value keeps its minus sign.
        productCountView.setText(String.valueOf(productCount));
    }
}
