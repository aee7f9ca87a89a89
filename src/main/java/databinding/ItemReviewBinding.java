/*
 * Shows a product's name and a summary line formatted from its rating and review count. The views
 * are looked up once, and setReview rewrites both on each call. inflate takes layout parameters
 * from the parent but adds the row itself only when attachToParent is true and a parent exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import uimodel.ProductReviewUiModel;

/** Binding of layout/item_review: a product's row with its rating and review count ("★ 4.0 · 리뷰 1개"). */
public class ItemReviewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView tvReviewProductName;

    @NonNull
    public final TextView tvReviewSummary;

    private ItemReviewBinding(@NonNull View root) {
        this.root = root;
        this.tvReviewProductName = root.findViewById(R.id.tv_review_product_name);
        this.tvReviewSummary = root.findViewById(R.id.tv_review_summary);
    }

    public void setReview(@Nullable ProductReviewUiModel.Item review) {
        // A null review leaves the previous name and summary in place.
        if (review == null) return;
        tvReviewProductName.setText(review.getProduct().getName());
        // Rating and review count are passed, in that order, as the format arguments of
        // sample_goods_review_summary.
        tvReviewSummary.setText(root.getContext().getString(R.string.sample_goods_review_summary, review.getRating(), review.getReviewCount()));
    }

    @NonNull
    public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_review, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new ItemReviewBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
