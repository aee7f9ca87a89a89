/*
 * Wraps a layout whose root is itself a ProductSummaryView. It exposes that one view both as root
 * and as summaryView, with no child lookups and no bound values.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.ProductSummaryView;

/** Binding of layout/product_summary: the safety tab's header, the product's ingredient counts. */
public class ProductSummaryBinding {
    @NonNull
    private final ProductSummaryView root;

    @NonNull
    public final ProductSummaryView summaryView;

    private ProductSummaryBinding(@NonNull ProductSummaryView root) {
        this.root = root;
        // The same object as root, kept under a second name.
        this.summaryView = root;
    }

    @NonNull
    public ProductSummaryView getRoot() {
        return root;
    }

    /**
     * Nothing is deferred here, so there is nothing to flush.
     */
    public void executePendingBindings() {
    }

    @NonNull
    public static ProductSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs the inflater to return the ProductSummaryView. With attachToParent true
        // and a parent, LayoutInflater returns the parent instead, and the cast then holds only if
        // the parent is one.
        return new ProductSummaryBinding((ProductSummaryView) inflater.inflate(R.layout.product_summary, parent, attachToParent));
    }
}
