/*
 * Holds the review summary layout's views and the variable values its expressions read, for a
 * concrete subclass to extend. That subclass finds every view, passes them all to the constructor,
 * and implements the abstract setters. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and keeps each view in a public final field. The
 * protected m-prefixed fields hold the variable values for the subclass to read when it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dralero.valrazo.productdetail.view.review.reviewList.ReviewContentView;
import user.User;

/**
 * Base of the review summary layout: its views with ids, the included title, writer and cover
 * bindings, and the variables its expressions read, changed through the abstract setters.
 */
public abstract class ReviewSummaryBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnWriteReview;
    @NonNull
    public final ComposeView emptyReviewView;
    @NonNull
    public final LinearLayout firstReviewLayout;
    @NonNull
    public final ReviewContentView firstReviewContent;
    /**
     * This is the binding of an included layout, not a view. The writer's own views are reached
     * through it. secondReviewWriter works the same way.
     */
    @NonNull
    public final LayoutReviewWriterBinding firstReviewWriter;
    @NonNull
    public final ReviewContentView secondReviewContent;
    @NonNull
    public final LayoutReviewWriterBinding secondReviewWriter;
    @NonNull
    public final ProgressBar ratingProgressBar;
    @NonNull
    public final View ratingDivider;
    @NonNull
    public final RecyclerView reviewImageList;
    @NonNull
    public final LinearLayout moreReviewsLayout;
    @NonNull
    public final ConstraintLayout reviewRatingView;
    /**
     * The included title layout, also reached through its own binding rather than as a view.
     */
    @NonNull
    public final ComponentContentsTitleBinding contentsTitle;
    @NonNull
    public final LinearLayout secondReviewLayout;

    /**
     * The variable state starts at Java defaults: false, 0, 0.0 and null. The layout should cope
     * with these values before any setter runs.
     */
    protected boolean mIsLoggedIn;
    protected double mAverageRating;
    protected boolean mIsMyReview;
    @Nullable
    protected List mRatingCounts;
    protected int mReviewCountPrimary;
    protected int mReviewCount;
    @Nullable
    protected String mSortOrder;
    protected boolean mIsMine;
    protected boolean mIsWritable;
    @Nullable
    protected User mProduct;
    @Nullable
    protected List mReviewImages;
    @Nullable
    protected List mReviewList;
    @Nullable
    protected View.OnClickListener mWriteClickListener;
    @Nullable
    protected List mRatingBlockList;
    protected int mHighlightColor;

    public ReviewSummaryBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout btnWriteReview,
            ComposeView emptyReviewView, LinearLayout firstReviewLayout, ReviewContentView firstReviewContent,
            LayoutReviewWriterBinding firstReviewWriter, ReviewContentView secondReviewContent,
            LayoutReviewWriterBinding secondReviewWriter, ProgressBar ratingProgressBar, View ratingDivider,
            RecyclerView reviewImageList, LinearLayout moreReviewsLayout, ConstraintLayout reviewRatingView,
            ComponentContentsTitleBinding contentsTitle, LinearLayout secondReviewLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btnWriteReview = btnWriteReview;
        this.emptyReviewView = emptyReviewView;
        this.firstReviewLayout = firstReviewLayout;
        this.firstReviewContent = firstReviewContent;
        this.firstReviewWriter = firstReviewWriter;
        this.secondReviewContent = secondReviewContent;
        this.secondReviewWriter = secondReviewWriter;
        this.ratingProgressBar = ratingProgressBar;
        this.ratingDivider = ratingDivider;
        this.reviewImageList = reviewImageList;
        this.moreReviewsLayout = moreReviewsLayout;
        this.reviewRatingView = reviewRatingView;
        this.contentsTitle = contentsTitle;
        this.secondReviewLayout = secondReviewLayout;
    }

    /**
     * Each setter is abstract. The subclass decides how it keeps the value and when the views are
     * rebound from it.
     */
    public abstract void setIsLoggedIn(boolean isLoggedIn);

    public abstract void setAverageRating(double averageRating);

    public abstract void setIsMyReview(boolean isMyReview);

    /**
     * Raw List, nullable. Null is allowed here, and so is an empty list.
     */
    public abstract void setRatingCounts(@Nullable List ratingCounts);

    public abstract void setReviewCountPrimary(int reviewCountPrimary);

    public abstract void setSortOrder(@Nullable String sortOrder);

    public abstract void setIsMine(boolean isMine);

    public abstract void setIsWritable(boolean isWritable);

    /**
     * The parameter is a User, matching mProduct.
     */
    public abstract void setProduct(@Nullable User product);

    public abstract void setReviewImages(@Nullable List reviewImages);

    public abstract void setReviewList(@Nullable List reviewList);

    /**
     * Nullable, so null is accepted here. What a click on the button does then is left to the
     * subclass.
     */
    public abstract void setWriteClickListener(@Nullable View.OnClickListener writeClickListener);

    public abstract void setRatingBlockList(@Nullable List ratingBlockList);

    public abstract void setHighlightColor(int highlightColor);
}
