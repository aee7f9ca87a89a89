/*
 * Inflates the review photo gallery layout, looks up its views and makes the photo list a
 * three-column grid. Three pieces of state are each kept in a field, and each setter pushes its
 * value into the views: the sort order picks the sort button's label, hasImages swaps the grid and
 * the empty text, and hasCurrentImages shows or hides the filter button. The getters only return
 * the last value set, so they read null or false until a setter has run, whatever the views show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import model.ReviewOrder;

/**
 * Binding of layout/activity_review_photo_gallery: the toolbar, the sort and filter buttons, the photo grid and the
 * text shown when there are no photos. {@code order} names the sort button; {@code hasImages} shows the grid or the
 * empty text; {@code hasCurrentImages} shows the filter button only when there is something to filter.
 */
public class ActivityReviewPhotoGalleryBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final TextView sortButton;

    @NonNull
    public final TextView filterButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    private ReviewOrder order;
    private boolean hasImages;
    private boolean hasCurrentImages;

    private ActivityReviewPhotoGalleryBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.sortButton = root.findViewById(R.id.review_photo_sort_button);
        this.filterButton = root.findViewById(R.id.review_photo_filter_button);
        this.list = root.findViewById(R.id.review_photo_list);
        this.emptyText = root.findViewById(R.id.review_photo_empty);
        // The grid layout manager is set here, so an adapter only has to supply cells. Each row
        // holds three photos; for example, seven photos fill three rows, and the last row has one
        // cell.
        this.list.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
    }

    @NonNull
    public static ActivityReviewPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityReviewPhotoGalleryBinding(inflater.inflate(R.layout.activity_review_photo_gallery, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public ReviewOrder getOrder() {
        return order;
    }

    public void setOrder(ReviewOrder order) {
        this.order = order;
        // Only TIME_LEGACY gets the recent label. Every other order, null included, shows the
        // useful label.
        sortButton.setText(order == ReviewOrder.TIME_LEGACY ? R.string.review_order_recent : R.string.review_order_useful);
    }

    public boolean getHasImages() {
        return hasImages;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
        // The two views always have opposite visibility, so exactly one of the grid and the empty
        // text is shown. GONE removes the hidden one from layout instead of leaving a blank space.
        list.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(hasImages ? View.GONE : View.VISIBLE);
    }

    public boolean getHasCurrentImages() {
        return hasCurrentImages;
    }

    public void setHasCurrentImages(boolean hasCurrentImages) {
        this.hasCurrentImages = hasCurrentImages;
        // Unlike setHasImages, this changes only the filter button. The grid stays as setHasImages
        // last left it.
        filterButton.setVisibility(hasCurrentImages ? View.VISIBLE : View.GONE);
    }
}
