/*
 * Binds one review row by extending the data-binding base class while doing all the work by hand:
 * views are found by id in the constructor, and the setters write to them at once. Every
 * generated-binding hook is overridden to do nothing or to report nothing pending, so the base
 * class's binding pass finds nothing to run. Like state shows through the like button's selected
 * state and text, and scrap state through the scrap button's text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/review_item: one review row of the review lists (product, rating, texts, photos, like, comment,
 * scrap, report and more). {@code liked} / {@code likeCount} / {@code scrapped} are changed in place when the user
 * taps like or scrap.
 */
public class ReviewItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView product;

    @NonNull
    public final TextView rating;

    @NonNull
    public final TextView goodText;

    @NonNull
    public final TextView badText;

    @NonNull
    public final TextView lockedText;

    @NonNull
    public final TextView expandButton;

    @NonNull
    public final LinearLayout images;

    @NonNull
    public final TextView likeButton;

    @NonNull
    public final TextView commentButton;

    @NonNull
    public final TextView scrapButton;

    @NonNull
    public final TextView accuseButton;

    @NonNull
    public final TextView moreButton;

    /**
     * Kept so getLiked can report the state last shown.
     */
    private boolean liked;
    private int likeCount;

    private ReviewItemBinding(@NonNull View root) {
        // Passes no DataBindingComponent and zero observed fields, since nothing here is driven by
        // observables.
        super(null, root, 0);
        this.product = root.findViewById(R.id.review_item_product);
        this.rating = root.findViewById(R.id.review_item_rating);
        this.goodText = root.findViewById(R.id.review_item_good);
        this.badText = root.findViewById(R.id.review_item_bad);
        this.lockedText = root.findViewById(R.id.review_item_locked);
        this.expandButton = root.findViewById(R.id.review_item_expand);
        this.images = root.findViewById(R.id.review_item_images);
        this.likeButton = root.findViewById(R.id.review_item_like);
        this.commentButton = root.findViewById(R.id.review_item_comment);
        this.scrapButton = root.findViewById(R.id.review_item_scrap);
        this.accuseButton = root.findViewById(R.id.review_item_accuse);
        this.moreButton = root.findViewById(R.id.review_item_more);
        // Tags the root with this binding so the data-binding lookup from the view can find it.
        setRootTag(root);
    }

    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to the inflater as is. When it is true and there is a parent,
        // the inflater returns the parent, which then becomes the binding's root.
        return new ReviewItemBinding(inflater.inflate(R.layout.review_item, parent, attachToParent));
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        likeButton.setSelected(liked);
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        // The count is passed as the format argument of the review_item_like string, resolved
        // through the root's context.
        likeButton.setText(getRoot().getContext().getString(R.string.review_item_like, likeCount));
    }

    /**
     * Only the text changes; the scrapped flag is not stored, so there is no getter for it.
     */
    public void setScrapped(boolean scrapped) {
        scrapButton.setText(scrapped ? R.string.review_item_scrapped : R.string.review_item_scrap);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
