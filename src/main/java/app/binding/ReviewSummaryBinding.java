/*
 * Binds a product review summary section to its views: the average rating text and bar, five
 * per-score rating rows, up to two review previews with the current user's review highlighted, a
 * review image list, a header title and a more-reviews link. Each setter stores its value, ORs one
 * bit into mDirtyFlags under the object lock, notifies the property and requests a rebind.
 * executeBindings takes and clears those bits, recomputes only the value groups whose mask
 * matches, pushes them into the views and included bindings, and then runs the included bindings.
 * The 0x40000 bit, set by invalidateAll and at the end of construction, is part of every group
 * mask, so one full pass re-applies everything. Lifecycle owner, pending checks and invalidation
 * are forwarded to all ten included bindings.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Pair;

import app.BR;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.util.BindingAdapters;
import kr.co.dralero.valrazo.presentation.view.ViewSize;
import kr.co.dralero.valrazo.productdetail.view.review.reviewList.ReviewContentView;
import model.ProductSummary;
import user.User;

public class ReviewSummaryBinding extends ReviewSummaryBindingBase {

    /**
     * Describes the included layouts: view slot 0 holds the title block in slot 13, the rating
     * container at slot 5 holds five rating rows in slots 14 to 18, and the containers at slots 7
     * and 9 each hold a review writer and a block cover, in slots 19–20 and 21–22.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 23 to 27 of the 28-entry bindings
     * array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 0x1, 0x2 and 0x4 come from included-binding changes; the setters use
     * 0x8 isLoggedIn, 0x10 averageRating, 0x20 isMyReview, 0x40 ratingCounts, 0x80
     * reviewCountPrimary, 0x200 sortOrder, 0x400 isMine, 0x800 isWritable, 0x1000 product, 0x2000
     * reviewImages, 0x4000 reviewList, 0x8000 writeClickListener and 0x10000 ratingBlockList, and
     * 0x40000 means "rebind everything". The starting value of all ones is replaced by 0x40000
     * when the constructor ends with invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final TextView writeReviewText;
    public final TextView moreReviewsText;
    public final LinearLayout reviewsContainer;
    public final TextView ratingText;
    public final LinearLayout ratingContainer;
    /**
     * Rating rows from slots 14 to 18; executeBindings feeds the row for score N from
     * ratingBlockList index 5 − N, so index 0 goes to ratingBar5 and index 4 to ratingBar1.
     */
    public final LayoutRatingProgressbarBinding ratingBar5;
    public final LayoutRatingProgressbarBinding ratingBar4;
    public final LayoutRatingProgressbarBinding ratingBar3;
    public final LayoutRatingProgressbarBinding ratingBar2;
    public final LayoutRatingProgressbarBinding ratingBar1;
    /**
     * Block cover from slot 20, shown only while isMine is true.
     */
    public final LayoutReviewBlockUserCoverBinding firstBlockUserCover;
    /**
     * Divider from slot 8; it takes the second preview's visibility, so it appears only when at
     * least two review items exist.
     */
    public final View reviewDivider;
    /**
     * Block cover from slot 22, shown only while isWritable is true.
     */
    public final LayoutReviewBlockUserCoverBinding secondBlockUserCover;

    static {
        // 28 is the total slot count: 0 to 12 for bound views, 13 to 22 for included layouts, and
        // 23 to 27 for the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, new String[]{"component_contents_title"}, new int[]{13}, new int[]{R.layout.component_contents_title});
        sIncludes.setIncludes(5, new String[]{"layout_rating_progressbar", "layout_rating_progressbar", "layout_rating_progressbar",
                "layout_rating_progressbar", "layout_rating_progressbar"}, new int[]{14, 15, 16, 17, 18},
                new int[]{R.layout.layout_rating_progressbar, R.layout.layout_rating_progressbar, R.layout.layout_rating_progressbar,
                        R.layout.layout_rating_progressbar, R.layout.layout_rating_progressbar});
        sIncludes.setIncludes(7, new String[]{"layout_review_writer", "layout_review_block_user_cover"}, new int[]{19, 20},
                new int[]{R.layout.layout_review_writer, R.layout.layout_review_block_user_cover});
        sIncludes.setIncludes(9, new String[]{"layout_review_writer", "layout_review_block_user_cover"}, new int[]{21, 22},
                new int[]{R.layout.layout_review_writer, R.layout.layout_review_block_user_cover});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_write_review, 23);
        sViewsWithIds.put(R.id.review_rating_view, 24);
        sViewsWithIds.put(R.id.rating_divider, 25);
        sViewsWithIds.put(R.id.layout_first_review_content, 26);
        sViewsWithIds.put(R.id.layout_second_review_content, 27);
    }

    public ReviewSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills a 28-slot array by the indices given in
        // sIncludes and sViewsWithIds, and the three-argument constructor then reads views out of
        // that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public void setReviewCount(int reviewCount) {
        this.mReviewCount = reviewCount;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters write them with, so a bit set on another
        // thread is seen here.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The included bindings are checked in a fixed order, and the check stops at the first one
        // that still has pending work.
        if (this.contentsTitle.hasPendingBindings()) {
            return true;
        } else if (this.ratingBar5.hasPendingBindings()) {
            return true;
        } else if (this.ratingBar4.hasPendingBindings()) {
            return true;
        } else if (this.ratingBar3.hasPendingBindings()) {
            return true;
        } else if (this.ratingBar2.hasPendingBindings()) {
            return true;
        } else if (this.ratingBar1.hasPendingBindings()) {
            return true;
        } else if (this.firstReviewWriter.hasPendingBindings()) {
            return true;
        } else if (this.firstBlockUserCover.hasPendingBindings()) {
            return true;
        } else if (this.secondReviewWriter.hasPendingBindings()) {
            return true;
        } else {
            return this.secondBlockUserCover.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any earlier bits are dropped; that loses nothing
            // because 0x40000 is in every mask that executeBindings tests, and the next pass
            // recomputes and re-applies every group.
            this.mDirtyFlags = 262144L;
        }

        this.contentsTitle.invalidateAll();
        this.ratingBar5.invalidateAll();
        this.ratingBar4.invalidateAll();
        this.ratingBar3.invalidateAll();
        this.ratingBar2.invalidateAll();
        this.ratingBar1.invalidateAll();
        this.firstReviewWriter.invalidateAll();
        this.firstBlockUserCover.invalidateAll();
        this.secondReviewWriter.invalidateAll();
        this.secondBlockUserCover.invalidateAll();
        // The included bindings are invalidated first so that their own pending state is set
        // before the rebind is scheduled.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 2 are the three observable fields announced by passing 3 to the
        // super constructor; an unknown id reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeReviewModel((LayoutReviewWriterBinding) object, fieldId);
            case 1:
                return this.onChangeRatingModel((LayoutReviewWriterBinding) object, fieldId);
            case 2:
                return this.onChangeHeaderModel((ComponentContentsTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner down so that any lifecycle-aware values inside the included
        // layouts observe with this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.contentsTitle.setLifecycleOwner(lifecycleOwner);
        this.ratingBar5.setLifecycleOwner(lifecycleOwner);
        this.ratingBar4.setLifecycleOwner(lifecycleOwner);
        this.ratingBar3.setLifecycleOwner(lifecycleOwner);
        this.ratingBar2.setLifecycleOwner(lifecycleOwner);
        this.ratingBar1.setLifecycleOwner(lifecycleOwner);
        this.firstReviewWriter.setLifecycleOwner(lifecycleOwner);
        this.firstBlockUserCover.setLifecycleOwner(lifecycleOwner);
        this.secondReviewWriter.setLifecycleOwner(lifecycleOwner);
        this.secondBlockUserCover.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by BR id and returns false only for an id that no branch handles. A null
        // passed for a Boolean, Double or Integer variable throws NullPointerException when it is
        // unboxed into the primitive setter parameter, and a value of the wrong type throws
        // ClassCastException.
        if (BR.isLoggedIn == variableId) {
            this.setIsLoggedIn((Boolean) variable);
        } else if (BR.averageRating == variableId) {
            this.setAverageRating((Double) variable);
        } else if (BR.isMyReview == variableId) {
            this.setIsMyReview((Boolean) variable);
        } else if (BR.ratingCounts == variableId) {
            this.setRatingCounts((List) variable);
        } else if (BR.reviewCountPrimary == variableId) {
            this.setReviewCountPrimary((Integer) variable);
        } else if (BR.reviewCount == variableId) {
            this.setReviewCount((Integer) variable);
        } else if (BR.sortOrder == variableId) {
            this.setSortOrder((String) variable);
        } else if (BR.isMine == variableId) {
            this.setIsMine((Boolean) variable);
        } else if (BR.isWritable == variableId) {
            this.setIsWritable((Boolean) variable);
        } else if (BR.product == variableId) {
            this.setProduct((User) variable);
        } else if (BR.reviewImages == variableId) {
            this.setReviewImages((List) variable);
        } else if (BR.reviewList == variableId) {
            this.setReviewList((List) variable);
        } else if (BR.writeClickListener == variableId) {
            this.setWriteClickListener((View.OnClickListener) variable);
        } else if (BR.ratingBlockList == variableId) {
            this.setRatingBlockList((List) variable);
        } else {
            if (BR.highlightColor != variableId) {
                return false;
            }

            this.setHighlightColor((Integer) variable);
        }

        return true;
    }

    @Override
    public void setIsMine(boolean isMine) {
        this.mIsMine = isMine;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(BR.isMine);
        super.requestRebind();
    }

    @Override
    public void setIsLoggedIn(boolean isLoggedIn) {
        this.mIsLoggedIn = isLoggedIn;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.isLoggedIn);
        super.requestRebind();
    }

    @Override
    public void setIsMyReview(boolean isMyReview) {
        this.mIsMyReview = isMyReview;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.isMyReview);
        super.requestRebind();
    }

    @Override
    public void setAverageRating(double averageRating) {
        this.mAverageRating = averageRating;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.averageRating);
        super.requestRebind();
    }

    @Override
    public void setRatingBlockList(List ratingBlockList) {
        this.mRatingBlockList = ratingBlockList;
        synchronized (this) {
            this.mDirtyFlags |= 65536L;
        }

        this.notifyPropertyChanged(BR.ratingBlockList);
        super.requestRebind();
    }

    @Override
    public void setReviewCountPrimary(int reviewCountPrimary) {
        this.mReviewCountPrimary = reviewCountPrimary;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(BR.reviewCountPrimary);
        super.requestRebind();
    }

    @Override
    public void setHighlightColor(int highlightColor) {
        this.mHighlightColor = highlightColor;
    }

    @Override
    public void setReviewImages(List reviewImages) {
        this.mReviewImages = reviewImages;
        synchronized (this) {
            this.mDirtyFlags |= 8192L;
        }

        this.notifyPropertyChanged(BR.reviewImages);
        super.requestRebind();
    }

    @Override
    public void setSortOrder(String sortOrder) {
        this.mSortOrder = sortOrder;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(BR.sortOrder);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Each field is read once into a local, so the whole pass works from one set of values
        // even if a setter changes a field while it runs.
        boolean isLoggedIn = this.mIsLoggedIn;
        double averageRating = this.mAverageRating;
        boolean isMyReview = this.mIsMyReview;
        List ratingCounts = this.mRatingCounts;
        int reviewCountPrimary = this.mReviewCountPrimary;
        String sortOrder = this.mSortOrder;
        boolean isMine = this.mIsMine;
        boolean isWritable = this.mIsWritable;
        User product = this.mProduct;
        List reviewImages = this.mReviewImages;
        List reviewList = this.mReviewList;
        View.OnClickListener writeClickListener = this.mWriteClickListener;
        List ratingBlockList = this.mRatingBlockList;

        String ratingString;
        int ratingProgress;
        // The mask is the rebind-all bit plus averageRating. The text uses the format_rating
        // resource with the rating as its argument, and ProductSummary.toProgress turns the same
        // rating into the progress bar value.
        if ((dirtyFlags & 0x40010L) != 0L) {
            ratingString = this.ratingText.getResources().getString(R.string.format_rating, Double.valueOf(averageRating));
            ratingProgress = ProductSummary.toProgress(averageRating);
        } else {
            ratingString = null;
            ratingProgress = 0;
        }

        // Visibility values in this method are 0 for View.VISIBLE and 8 for View.GONE.
        int gone = 8;
        int secondReviewColor;
        int emptyViewVisibility;
        ProductSummary firstReview;
        int firstReviewVisibility;
        int firstReviewColor;
        int reviewsVisibility;
        ProductSummary secondReview;
        int secondReviewVisibility;
        // This group covers ratingCounts (0x40) and product (0x1000), because the highlight
        // colours depend on both the review items and the product id.
        if ((dirtyFlags & 0x41040L) != 0L) {
            // Visibilities are recomputed only when the list itself changed. If only product
            // changed they stay at placeholder 0, but the block that applies them is guarded by
            // 0x40040, so those placeholders are never written to views.
            long countsDirty = dirtyFlags & 0x40040L;
            if (countsDirty != 0L) {
                int size;
                int sizeForEmpty;
                // A null list is treated as empty.
                if (ratingCounts != null) {
                    size = ratingCounts.size();
                    sizeForEmpty = ratingCounts.size();
                } else {
                    size = 0;
                    sizeForEmpty = 0;
                }

                // Example: size 1 makes the first preview visible, hides the second preview and
                // its divider, shows the container and hides the empty view; size 0 hides the
                // container and both previews and shows the empty view.
                boolean hasSecondReview = size > 1;
                boolean hasFirstReview = size > 0;
                boolean isEmpty = sizeForEmpty == 0;
                if (countsDirty != 0L) {
                    // The high bits ORed into the local copy record which branch was taken; they
                    // all lie above 0x40000, so they do not change the result of any later mask
                    // test in this method.
                    dirtyFlags |= hasSecondReview ? 1048576L : 524288L;
                }

                if ((dirtyFlags & 0x40040L) != 0L) {
                    dirtyFlags |= hasFirstReview ? 68719476736L : 34359738368L;
                }

                if ((dirtyFlags & 0x40040L) != 0L) {
                    dirtyFlags |= isEmpty ? 4399120252928L : 2199560126464L;
                }

                secondReviewVisibility = hasSecondReview ? 0 : 8;
                firstReviewVisibility = hasFirstReview ? 0 : 8;
                reviewsVisibility = isEmpty ? 8 : 0;
                emptyViewVisibility = isEmpty ? 0 : 8;
            } else {
                secondReviewVisibility = 0;
                firstReviewVisibility = 0;
                emptyViewVisibility = 0;
                reviewsVisibility = 0;
            }

            // getFromList returns null for an index outside the list, so a one-item list gives a
            // null secondReview and a null writer review.
            if (ratingCounts != null) {
                secondReview = (ProductSummary) getFromList(ratingCounts, 1);
                firstReview = (ProductSummary) getFromList(ratingCounts, 0);
            } else {
                firstReview = null;
                secondReview = null;
            }

            String productId;
            // The product's id is turned into a string so it can be compared with each review's
            // userId; for example an id of 42 becomes "42".
            if (product != null) {
                productId = String.valueOf(product.getId());
            } else {
                productId = null;
            }

            String secondUserId;
            if (secondReview != null) {
                secondUserId = secondReview.getUserId();
            } else {
                secondUserId = null;
            }

            String firstUserId;
            if (firstReview != null) {
                firstUserId = firstReview.getUserId();
            } else {
                firstUserId = null;
            }

            boolean isSecondMine;
            // A match needs a non-null userId equal to productId; a null product gives a null
            // productId, and equals then yields false.
            if (secondUserId != null) {
                isSecondMine = secondUserId.equals(productId);
            } else {
                isSecondMine = false;
            }

            if ((dirtyFlags & 0x41040L) != 0L) {
                dirtyFlags |= isSecondMine ? 16777216L : 8388608L;
            }

            boolean isFirstMine;
            if (firstUserId != null) {
                isFirstMine = firstUserId.equals(productId);
            } else {
                isFirstMine = false;
            }

            if ((dirtyFlags & 0x41040L) != 0L) {
                dirtyFlags |= isFirstMine ? 67108864L : 33554432L;
            }

            // highlight the review written by the current user
            secondReviewColor = getColorFromResource(this.secondReviewLayout,
                    isSecondMine ? R.color.my_review_highlight_bg : R.color.white);
            // getColorFromResource resolves the colour through the layout's context. Example: with
            // product id 42, a first review whose userId is "42" gets my_review_highlight_bg,
            // while a second review by another user stays white.
            firstReviewColor = getColorFromResource(this.firstReviewLayout,
                    isFirstMine ? R.color.my_review_highlight_bg : R.color.white);
        } else {
            // These placeholders are never applied, because every block that would write them uses
            // a mask that this branch has already failed.
            firstReview = null;
            secondReview = null;
            emptyViewVisibility = 0;
            firstReviewColor = 0;
            secondReviewVisibility = 0;
            firstReviewVisibility = 0;
            reviewsVisibility = 0;
            secondReviewColor = 0;
        }

        // Bit 0x80 plus the rebind-all bit select the review-count group.
        long countDirty = dirtyFlags & 0x40080L;
        String moreReviewsString;
        int moreReviewsVisibility;
        Drawable titleIcon;
        String titleString;
        if (countDirty != 0L) {
            // The title and the more-reviews text are both formatted with the count, even when it
            // is 0.
            titleString = getRoot().getResources().getString(R.string.review_primary_count, Integer.valueOf(reviewCountPrimary));
            // Example: a count of 2 shows the arrow icon and hides the more-reviews layout; a
            // count of 3 shows both; a count of 0 shows neither.
            boolean hasReviews = reviewCountPrimary > 0;
            moreReviewsString = this.moreReviewsText.getResources().getString(R.string.more_reviews, Integer.valueOf(reviewCountPrimary));
            boolean hasMoreReviews = reviewCountPrimary > 2;
            if (countDirty != 0L) {
                dirtyFlags |= hasReviews ? 4294967296L : 2147483648L;
            }

            if ((dirtyFlags & 0x40080L) != 0L) {
                dirtyFlags |= hasMoreReviews ? 268435456L : 134217728L;
            }

            // AppCompatResources loads the drawable through the root's context, and a null icon
            // clears the title's end icon.
            titleIcon = hasReviews ? AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_arrow_right) : null;
            moreReviewsVisibility = hasMoreReviews ? 0 : 8;
        } else {
            moreReviewsString = null;
            titleString = null;
            titleIcon = null;
            moreReviewsVisibility = 0;
        }

        long sortOrderDirty = dirtyFlags & 0x40200L;
        boolean isSortOrderEmpty;
        if (sortOrderDirty != 0L) {
            // TextUtils.isEmpty is true for both null and "", and either case switches the text to
            // the write_review string further down.
            isSortOrderEmpty = TextUtils.isEmpty(sortOrder);
            if (sortOrderDirty != 0L) {
                dirtyFlags |= isSortOrderEmpty ? 274877906944L : 137438953472L;
            }
        } else {
            isSortOrderEmpty = false;
        }

        long isMineDirty = dirtyFlags & 0x40400L;
        int firstCoverVisibility;
        if (isMineDirty != 0L) {
            if (isMineDirty != 0L) {
                dirtyFlags |= isMine ? 4194304L : 2097152L;
            }

            // Only isMine decides the first block cover: true makes it visible, false makes it
            // gone.
            firstCoverVisibility = isMine ? 0 : 8;
        } else {
            firstCoverVisibility = 0;
        }

        long isWritableDirty = dirtyFlags & 0x40800L;
        int secondCoverVisibility;
        if (isWritableDirty != 0L) {
            if (isWritableDirty != 0L) {
                dirtyFlags |= isWritable ? 1099511627776L : 549755813888L;
            }

            // Only isWritable decides the second block cover in the same way.
            secondCoverVisibility = isWritable ? 0 : 8;
        } else {
            secondCoverVisibility = 0;
        }

        long imagesDirty = dirtyFlags & 0x42000L;
        int imagesVisibility;
        if (imagesDirty != 0L) {
            // A null image list counts as size 0, so the list is hidden when there are no images.
            boolean noImages = (reviewImages != null ? reviewImages.size() : 0) == 0;
            if (imagesDirty != 0L) {
                dirtyFlags |= noImages ? 17179869184L : 8589934592L;
            }

            imagesVisibility = !noImages ? 0 : gone;
        } else {
            imagesVisibility = 0;
        }

        long reviewListDirty = dirtyFlags & 0x44000L;
        boolean active1;
        boolean selected5;
        boolean active2;
        boolean selected2;
        boolean selected1;
        boolean active5;
        boolean active4;
        boolean selected4;
        boolean selected3;
        boolean active3;
        // contains autoboxes each score to Integer, so an entry matches only if it is an Integer
        // of the same value; for example a Long 5 would not select row 5.
        if (reviewListDirty != 0L) {
            if (reviewList != null) {
                selected5 = reviewList.contains(5);
                selected3 = reviewList.contains(3);
                selected1 = reviewList.contains(1);
                selected4 = reviewList.contains(4);
                selected2 = reviewList.contains(2);
            } else {
                selected3 = false;
                selected5 = false;
                selected2 = false;
                selected1 = false;
                selected4 = false;
            }

            // The active state of each row comes from ProductSummary.isScoreActive, which is
            // called for every score whether or not reviewList is null.
            active5 = ProductSummary.isScoreActive(reviewList, 5);
            active2 = ProductSummary.isScoreActive(reviewList, 2);
            active4 = ProductSummary.isScoreActive(reviewList, 4);
            active3 = ProductSummary.isScoreActive(reviewList, 3);
            active1 = ProductSummary.isScoreActive(reviewList, 1);
        } else {
            active5 = false;
            selected5 = false;
            selected3 = false;
            active3 = false;
            selected4 = false;
            active4 = false;
            active2 = false;
            selected2 = false;
            active1 = false;
            selected1 = false;
        }

        // The click-listener mask is computed here but only used when the title's listener is
        // applied near the end of the pass.
        long clickListenerDirty = dirtyFlags & 0x48000L;
        long blockListDirty = dirtyFlags & 0x50000L;
        int secondValue2;
        int secondValue3;
        int firstValue3;
        int secondValue1;
        int secondValue4;
        int firstValue1;
        int firstValue4;
        int firstValue2;
        int firstValue5;
        int secondValue5;
        if (blockListDirty != 0L) {
            Pair pair3;
            Pair pair1;
            Pair pair4;
            Pair pair2;
            Pair pair5;
            // The list is ordered from the highest score down: index 0 feeds the 5 row, index 2
            // the 3 row, and index 4 the 1 row. A three-item list leaves pair2 and pair1 null.
            if (ratingBlockList != null) {
                pair3 = (Pair) getFromList(ratingBlockList, 2);
                pair1 = (Pair) getFromList(ratingBlockList, 4);
                pair4 = (Pair) getFromList(ratingBlockList, 1);
                pair5 = (Pair) getFromList(ratingBlockList, 0);
                pair2 = (Pair) getFromList(ratingBlockList, 3);
            } else {
                pair2 = null;
                pair5 = null;
                pair3 = null;
                pair1 = null;
                pair4 = null;
            }

            Integer second3;
            Integer first3;
            if (pair3 != null) {
                second3 = (Integer) pair3.getSecond();
                first3 = (Integer) pair3.getFirst();
            } else {
                second3 = null;
                first3 = null;
            }

            Integer first1;
            Integer second1;
            if (pair1 != null) {
                first1 = (Integer) pair1.getFirst();
                second1 = (Integer) pair1.getSecond();
            } else {
                second1 = null;
                first1 = null;
            }

            Integer first4;
            Integer second4;
            if (pair4 != null) {
                first4 = (Integer) pair4.getFirst();
                second4 = (Integer) pair4.getSecond();
            } else {
                second4 = null;
                first4 = null;
            }

            Integer first5;
            Integer second5;
            if (pair5 != null) {
                first5 = (Integer) pair5.getFirst();
                second5 = (Integer) pair5.getSecond();
            } else {
                second5 = null;
                first5 = null;
            }

            Integer first2;
            Integer second2;
            if (pair2 != null) {
                first2 = (Integer) pair2.getFirst();
                second2 = (Integer) pair2.getSecond();
            } else {
                second2 = null;
                first2 = null;
            }

            // safeUnbox turns a null Integer into 0, so rows with a missing pair, or a pair
            // holding nulls, get first and second values of 0.
            secondValue3 = safeUnbox(second3);
            firstValue3 = safeUnbox(first3);
            firstValue1 = safeUnbox(first1);
            secondValue1 = safeUnbox(second1);
            firstValue4 = safeUnbox(first4);
            secondValue4 = safeUnbox(second4);
            firstValue5 = safeUnbox(first5);
            secondValue5 = safeUnbox(second5);
            firstValue2 = safeUnbox(first2);
            secondValue2 = safeUnbox(second2);
        } else {
            secondValue5 = 0;
            firstValue5 = 0;
            secondValue4 = 0;
            firstValue4 = 0;
            secondValue3 = 0;
            firstValue3 = 0;
            secondValue2 = 0;
            firstValue2 = 0;
            secondValue1 = 0;
            firstValue1 = 0;
        }

        // This uses the same mask as sortOrderDirty. An empty value is replaced with the
        // write_review string, and any other value is shown as it is.
        long writeTextDirty = dirtyFlags & 0x40200L;
        if (writeTextDirty != 0L) {
            if (isSortOrderEmpty) {
                sortOrder = this.writeReviewText.getResources().getString(R.string.write_review);
            }
        } else {
            sortOrder = null;
        }

        // Each apply block uses the same mask as the computation above that produced its values,
        // so values are written only when they were actually computed in this pass.
        if ((dirtyFlags & 0x40040L) != 0L) {
            this.emptyReviewView.setVisibility(emptyViewVisibility);
            this.firstReviewLayout.setVisibility(firstReviewVisibility);
            this.firstReviewWriter.setReview(firstReview);
            this.secondReviewWriter.setReview(secondReview);
            this.reviewsContainer.setVisibility(reviewsVisibility);
            this.reviewDivider.setVisibility(secondReviewVisibility);
            this.secondReviewLayout.setVisibility(secondReviewVisibility);
        }

        if ((dirtyFlags & 0x41040L) != 0L) {
            // The colour ints are wrapped as ColorDrawables and set as the preview backgrounds.
            ViewBindingAdapter.setBackground(this.firstReviewLayout, Converters.convertColorToDrawable(firstReviewColor));
            ViewBindingAdapter.setBackground(this.secondReviewLayout, Converters.convertColorToDrawable(secondReviewColor));
        }

        if ((dirtyFlags & 0x40008L) != 0L) {
            // isLoggedIn goes to the first writer's flag, while isMyReview goes to the second
            // writer's flag below.
            this.firstReviewWriter.setFlag(isLoggedIn);
        }

        if ((dirtyFlags & 0x41000L) != 0L) {
            // Both writers receive the same product object, and they change together whenever
            // product or ratingCounts changes.
            this.firstReviewWriter.setUser(product);
            this.secondReviewWriter.setUser(product);
        }

        if ((dirtyFlags & 0x40020L) != 0L) {
            this.secondReviewWriter.setFlag(isMyReview);
        }

        if (writeTextDirty != 0L) {
            // sortOrder here holds either the caller's text or the write_review fallback.
            TextViewBindingAdapter.setText(this.writeReviewText, sortOrder);
        }

        if ((dirtyFlags & 0x40080L) != 0L) {
            TextViewBindingAdapter.setText(this.moreReviewsText, moreReviewsString);
            this.moreReviewsLayout.setVisibility(moreReviewsVisibility);
            // The icon and title come from the review-count group, so they change together with
            // the more-reviews link.
            this.contentsTitle.setEndIcon(titleIcon);
            this.contentsTitle.setTitle(titleString);
        }

        if ((dirtyFlags & 0x40010L) != 0L) {
            TextViewBindingAdapter.setText(this.ratingText, ratingString);
            this.ratingProgressBar.setProgress(ratingProgress);
        }

        if (reviewListDirty != 0L) {
            this.ratingBar5.setIsActive(active5);
            this.ratingBar5.setIsSelected(selected5);
            this.ratingBar4.setIsActive(active4);
            this.ratingBar4.setIsSelected(selected4);
            this.ratingBar3.setIsActive(active3);
            this.ratingBar3.setIsSelected(selected3);
            this.ratingBar2.setIsActive(active2);
            this.ratingBar2.setIsSelected(selected2);
            this.ratingBar1.setIsActive(active1);
            this.ratingBar1.setIsSelected(selected1);
        }

        if (blockListDirty != 0L) {
            this.ratingBar5.setSecondValue(secondValue5);
            this.ratingBar5.setFirstValue(firstValue5);
            this.ratingBar4.setSecondValue(secondValue4);
            this.ratingBar4.setFirstValue(firstValue4);
            this.ratingBar3.setSecondValue(secondValue3);
            this.ratingBar3.setFirstValue(firstValue3);
            this.ratingBar2.setSecondValue(secondValue2);
            this.ratingBar2.setFirstValue(firstValue2);
            this.ratingBar1.setSecondValue(secondValue1);
            this.ratingBar1.setFirstValue(firstValue1);
        }

        // This runs only on a full invalidation, since no setter sets 0x40000. The fixed scores
        // and the title's size are set once this way and are re-applied by invalidateAll.
        if ((0x40000L & dirtyFlags) != 0L) {
            this.ratingBar5.setScore(5);
            this.ratingBar4.setScore(4);
            this.ratingBar3.setScore(3);
            this.ratingBar2.setScore(2);
            this.ratingBar1.setScore(1);
            this.contentsTitle.setSize(ViewSize.Medium);
        }

        if ((dirtyFlags & 0x40400L) != 0L) {
            this.firstBlockUserCover.getRoot().setVisibility(firstCoverVisibility);
        }

        if ((dirtyFlags & 0x40800L) != 0L) {
            this.secondBlockUserCover.getRoot().setVisibility(secondCoverVisibility);
        }

        if ((dirtyFlags & 0x42000L) != 0L) {
            this.reviewImageList.setVisibility(imagesVisibility);
            // BindingAdapters.setItems hands the image list to the RecyclerView, with the
            // visibility set just before it.
            BindingAdapters.setItems(this.reviewImageList, reviewImages);
        }

        if (clickListenerDirty != 0L) {
            this.contentsTitle.setClickListener(writeClickListener);
        }

        // The included bindings run last, so they pick up the values pushed into them earlier in
        // this pass.
        executeBindingsOn(this.contentsTitle);
        executeBindingsOn(this.ratingBar5);
        executeBindingsOn(this.ratingBar4);
        executeBindingsOn(this.ratingBar3);
        executeBindingsOn(this.ratingBar2);
        executeBindingsOn(this.ratingBar1);
        executeBindingsOn(this.firstReviewWriter);
        executeBindingsOn(this.firstBlockUserCover);
        executeBindingsOn(this.secondReviewWriter);
        executeBindingsOn(this.secondBlockUserCover);
    }

    @Override
    public void setRatingCounts(List ratingCounts) {
        this.mRatingCounts = ratingCounts;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.ratingCounts);
        super.requestRebind();
    }

    @Override
    public void setIsWritable(boolean isWritable) {
        this.mIsWritable = isWritable;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }

        this.notifyPropertyChanged(BR.isWritable);
        super.requestRebind();
    }

    @Override
    public void setWriteClickListener(View.OnClickListener writeClickListener) {
        this.mWriteClickListener = writeClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 32768L;
        }

        this.notifyPropertyChanged(BR.writeClickListener);
        super.requestRebind();
    }

    @Override
    public void setReviewList(List reviewList) {
        this.mReviewList = reviewList;
        synchronized (this) {
            this.mDirtyFlags |= 16384L;
        }

        this.notifyPropertyChanged(BR.reviewList);
        super.requestRebind();
    }

    @Override
    public void setProduct(User product) {
        this.mProduct = product;
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
        }

        this.notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    public final boolean onChangeReviewModel(LayoutReviewWriterBinding binding, int fieldId) {
        // A change to the whole observed object (BR._all) sets bit 0x1, and returning true tells
        // the binding base that a rebind is needed; a change to any single property returns false
        // and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeRatingModel(LayoutReviewWriterBinding binding, int fieldId) {
        // Same rule as the handler above, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeHeaderModel(ComponentContentsTitleBinding binding, int fieldId) {
        // Same rule for the title block, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    public ReviewSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes 3 observable fields and the views read from their array
        // slots; for example, slot 23 is the write-review button and slot 13 is the title block's
        // binding.
        super(bindingComponent, root, 3, (LinearLayout) bindings[23], (ComposeView) bindings[12], (LinearLayout) bindings[7],
                (ReviewContentView) bindings[26], (LayoutReviewWriterBinding) bindings[19], (ReviewContentView) bindings[27],
                (LayoutReviewWriterBinding) bindings[21], (ProgressBar) bindings[4], (View) bindings[25],
                (RecyclerView) bindings[6], (LinearLayout) bindings[10], (ConstraintLayout) bindings[24],
                (ComponentContentsTitleBinding) bindings[13], (LinearLayout) bindings[9]);
        // Clearing the tags removes the layout markers that were used to find these views, once
        // mapBindings has placed them.
        this.emptyReviewView.setTag(null);
        this.firstReviewLayout.setTag(null);
        // setContainedBinding links each included binding to this one, and this is done for all
        // ten, including the writers, bars, covers and title.
        setContainedBinding(this.firstReviewWriter);
        setContainedBinding(this.secondReviewWriter);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.writeReviewText = (TextView) bindings[1];
        this.writeReviewText.setTag(null);
        this.moreReviewsText = (TextView) bindings[11];
        this.moreReviewsText.setTag(null);
        this.reviewsContainer = (LinearLayout) bindings[2];
        this.reviewsContainer.setTag(null);
        this.ratingText = (TextView) bindings[3];
        this.ratingText.setTag(null);
        this.ratingContainer = (LinearLayout) bindings[5];
        this.ratingContainer.setTag(null);
        this.ratingBar5 = (LayoutRatingProgressbarBinding) bindings[14];
        setContainedBinding(this.ratingBar5);
        this.ratingBar4 = (LayoutRatingProgressbarBinding) bindings[15];
        setContainedBinding(this.ratingBar4);
        this.ratingBar3 = (LayoutRatingProgressbarBinding) bindings[16];
        setContainedBinding(this.ratingBar3);
        this.ratingBar2 = (LayoutRatingProgressbarBinding) bindings[17];
        setContainedBinding(this.ratingBar2);
        this.ratingBar1 = (LayoutRatingProgressbarBinding) bindings[18];
        setContainedBinding(this.ratingBar1);
        this.firstBlockUserCover = (LayoutReviewBlockUserCoverBinding) bindings[20];
        setContainedBinding(this.firstBlockUserCover);
        this.reviewDivider = (View) bindings[8];
        this.reviewDivider.setTag(null);
        this.secondBlockUserCover = (LayoutReviewBlockUserCoverBinding) bindings[22];
        setContainedBinding(this.secondBlockUserCover);
        this.ratingProgressBar.setTag(null);
        this.reviewImageList.setTag(null);
        this.moreReviewsLayout.setTag(null);
        setContainedBinding(this.contentsTitle);
        this.secondReviewLayout.setTag(null);
        // setRootTag associates this binding with the root view so that it can be looked up from
        // that view.
        setRootTag(root);
        // This replaces the starting value of all ones with 0x40000, which makes the first pass
        // compute and apply every group.
        invalidateAll();
    }
}
