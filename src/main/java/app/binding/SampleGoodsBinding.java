/*
 * Binds the product-detail top section, filling product name, brand experience button, sample
 * badges, rating, review counts and a sample review summary from a ProductDetailViewModel and a
 * SampleGoodsReviewViewModel. setViewModel and setSampleState store their variable, set a dirty
 * bit and request a rebind. Changes in observed LiveData reach onFieldChange, which sets the bit
 * for the matching slot. executeBindings takes the flags under the lock, reads only the sources
 * whose bits are set, re-registers those LiveData slots and writes text, visibility, margins and
 * listeners. Clicks return through ClickCallback ids 1 to 5 to handleClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import bindingadapter.DimensionAdapter;
import bindingadapter.VisibilityAdapter;
import brand.BrandEntity;
import callback.ClickCallback;
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel;
import productmodel.ProductDetail;
import productmodel.ProductDetailState;
import res.BR;
import kr.co.dralero.valrazo.R;
import sample.SampleGoodsReview;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SampleGoodsBinding extends LayoutProductDetailTopInfoBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 14 and 15 only reserve places in the sixteen-slot array; the constructor keeps no
        // field for them.
        sViewsWithIds.put(R.id.barrier_brand_bottom, 14);
        sViewsWithIds.put(R.id.iv_sample_review_thumbsup, 15);
    }
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ImageView sampleIcon;
    @NonNull
    public final ImageView ratingIcon;
    @NonNull
    public final ImageView reviewArrowIcon;
    @NonNull
    public final TextView ratingView;
    @NonNull
    public final MaterialButton sampleExperienceButton;
    @NonNull
    public final TextView sampleLabelView;
    @NonNull
    public final TextView productNameView;
    @NonNull
    public final TextView reviewCountView;
    @NonNull
    public final TextView sampleReviewCountView;
    @NonNull
    public final TextView sampleSatisfactionView;
    /**
     * Both variables are read by executeBindings and handleClick, and every read is guarded by a
     * null check.
     */
    @Nullable
    public ProductDetailViewModel mViewModel;
    @Nullable
    public SampleGoodsReviewViewModel mSampleState;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Group brandGroup;
    @NonNull
    public final Group reviewGroup;
    /**
     * The five listeners are built once in the constructor and differ only in the id that
     * ClickCallback hands back to handleClick.
     */
    @Nullable
    public final View.OnClickListener clickListener5;
    @Nullable
    public final View.OnClickListener clickListener1;
    @Nullable
    public final View.OnClickListener clickListener3;
    @Nullable
    public final View.OnClickListener clickListener2;
    @Nullable
    public final View.OnClickListener clickListener4;

    public SampleGoodsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0, the expression views at 1 to 13, and the two id-only views
        // at 14 and 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public SampleGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields and must match the LiveData slots 0, 1, 2 and 3 used
        // in onFieldChange.
        super(bindingComponent, root, 4);
        this.composeView = (ComposeView) bindings[1];
        this.sampleIcon = (ImageView) bindings[3];
        this.ratingIcon = (ImageView) bindings[6];
        this.reviewArrowIcon = (ImageView) bindings[9];
        this.ratingView = (TextView) bindings[7];
        this.sampleExperienceButton = (MaterialButton) bindings[4];
        this.sampleLabelView = (TextView) bindings[2];
        this.productNameView = (TextView) bindings[5];
        this.reviewCountView = (TextView) bindings[8];
        this.sampleReviewCountView = (TextView) bindings[12];
        this.sampleSatisfactionView = (TextView) bindings[11];
        // Clearing each bound view's tag removes the marker that inflation left for mapBindings.
        this.composeView.setTag(null);
        this.sampleIcon.setTag(null);
        this.ratingIcon.setTag(null);
        this.reviewArrowIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.brandGroup = (Group) bindings[10];
        this.brandGroup.setTag(null);
        this.reviewGroup = (Group) bindings[13];
        this.reviewGroup.setTag(null);
        this.ratingView.setTag(null);
        this.sampleExperienceButton.setTag(null);
        this.sampleLabelView.setTag(null);
        // Unlike the other views, the product name view gets a fixed string tag in place of null.
        this.productNameView.setTag("tv_product_detail_name");
        this.reviewCountView.setTag(null);
        this.sampleReviewCountView.setTag(null);
        this.sampleSatisfactionView.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, so they are in place when the pass
        // triggered by bit 0x20 attaches them.
        clickListener5 = new ClickCallback(this, 5);
        clickListener1 = new ClickCallback(this, 1);
        clickListener3 = new ClickCallback(this, 3);
        clickListener2 = new ClickCallback(this, 2);
        clickListener4 = new ClickCallback(this, 4);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 drops the all-ones start value. 0x20 is part of every mask
            // executeBindings tests (0x2a, 0x35, 0x31, 0x34 and 0x20 itself), so the next pass
            // recomputes every view.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than sampleState and viewModel, telling the caller the
        // variable is not part of this layout.
        if (BR.sampleState == variableId) {
            setSampleState((SampleGoodsReviewViewModel) variable);
        } else {
            if (BR.viewModel != variableId) {
                return false;
            }
            setViewModel((ProductDetailViewModel) variable);
        }
        return true;
    }

    @Override
    public void setSampleState(SampleGoodsReviewViewModel sampleState) {
        mSampleState = sampleState;
        synchronized (this) {
            // 0x8 falls only in the 0x2a mask, so a new sampleState recomputes the sample review
            // section and leaves the product and rating views alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.sampleState);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ProductDetailViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x10 falls in the 0x35, 0x31 and 0x34 masks, so a new view model recomputes the
            // product and rating views and re-registers LiveData slots 0, 2 and 3.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values match the updateLiveDataRegistration slots: 0 is product detail,
        // 1 is the sample review, 2 is the rating summary, 3 is the sample availability.
        switch (localFieldId) {
            case 0 :
                return onChangeSampleGoodsState((LiveData<ProductDetail>) object, fieldId);
            case 1 :
                return onChangeSampleGoodsData((LiveData<SampleGoodsReview>) object, fieldId);
            case 2 :
                return onChangeReviewSummary((LiveData<ProductDetail>) object, fieldId);
            case 3 :
                // The availability LiveData shares bit 0x1 with product detail, so a change in
                // either rebuilds the same product section.
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Each onChange helper reacts only to a whole-object notice (BR._all), setting its bit and
     * returning true so a rebind follows; any other field id changes nothing and returns false.
     */
    public final boolean onChangeSampleGoodsData(LiveData<SampleGoodsReview> SampleGoodsData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSampleGoodsState(LiveData<ProductDetail> SampleStat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeReviewSummary(LiveData<ProductDetail> ReviewSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a change that arrives while
            // views are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SampleGoodsReviewViewModel sampleState = mSampleState;
        ProductDetailViewModel viewModel = mViewModel;
        boolean reviewAvailable;
        String satisfactionText;
        String sampleReviewCountText;
        // 0x2a is 0x20, 0x8 or 0x2: a full rebind, a new sampleState or a change in its review
        // LiveData.
        if ((dirtyFlags & 0x2aL) != 0L) {
            LiveData<SampleGoodsReview> sampleStateReview;
            if (sampleState != null) {
                sampleStateReview = sampleState.getReview();
            } else {
                sampleStateReview = null;
            }
            // Registering slot 1 with the current LiveData makes its later updates call
            // onFieldChange with id 1; passing null leaves the slot with nothing to observe.
            updateLiveDataRegistration(1, sampleStateReview);
            SampleGoodsReview reviewSummary;
            if (sampleStateReview != null) {
                reviewSummary = sampleStateReview.getValue();
            } else {
                reviewSummary = null;
            }
            SampleGoodsReview.Summary reviewSummaryAvailable;
            if (reviewSummary != null) {
                reviewSummaryAvailable = reviewSummary.getSummary();
            } else {
                reviewSummaryAvailable = null;
            }
            int sampleGoodsSatisfactionRate;
            int sampleGoodsReviewCount;
            // A missing review or summary falls back to a rate and count of 0 with the review
            // group hidden, so the two texts still render with zeros.
            if (reviewSummaryAvailable != null) {
                sampleGoodsSatisfactionRate = reviewSummaryAvailable.getSatisfactionRate();
                sampleGoodsReviewCount = reviewSummaryAvailable.getReviewCount();
                reviewAvailable = reviewSummaryAvailable.isAvailable();
            } else {
                reviewAvailable = false;
                sampleGoodsSatisfactionRate = 0;
                sampleGoodsReviewCount = 0;
            }
            // For example, a rate of 85 and a count of 12 are passed as 85 and 12 into the two
            // format strings, and the resource formats decide the final wording.
            satisfactionText = sampleSatisfactionView.getResources().getString(R.string.sample_goods_satisfaction_percent, Integer.valueOf(sampleGoodsSatisfactionRate));
            sampleReviewCountText = sampleReviewCountView.getResources().getString(R.string.sample_goods_review_count, Integer.valueOf(sampleGoodsReviewCount));
        } else {
            // These placeholders never reach a view, because the views that use them are written
            // only under the same 0x2a test.
            reviewAvailable = false;
            satisfactionText = null;
            sampleReviewCountText = null;
        }
        double reviewSummaryRating = 0.0;
        boolean brandVisible;
        String brandSampleText;
        boolean ratingEmpty;
        float productNameTopMargin;
        boolean sampleGoodsAvailable;
        boolean sampleGoods;
        String productName;
        String ratingReviewCountText;
        // 0x35 joins the product mask 0x31 (full rebind, viewModel, product detail or
        // availability) with the rating mask 0x34 (full rebind, viewModel, rating LiveData).
        if ((dirtyFlags & 0x35L) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<ProductDetail> productDetailLiveData;
                if (viewModel != null) {
                    productDetailLiveData = viewModel.getProductDetail();
                } else {
                    productDetailLiveData = null;
                }
                // Slots 0 and 3 are re-registered on each product pass, so a replaced view model's
                // LiveData takes over from the previous observers.
                updateLiveDataRegistration(0, productDetailLiveData);
                LiveData<?> sampleAvailableLiveData = viewModel != null ? viewModel.getSampleAvailableLiveData() : null;
                updateLiveDataRegistration(3, sampleAvailableLiveData);
                ProductDetail productDetailData;
                if (productDetailLiveData != null) {
                    productDetailData = productDetailLiveData.getValue();
                } else {
                    productDetailData = null;
                }
                ProductDetailState sampleGoodsSampleProductInfo;
                BrandEntity productBrand;
                if (productDetailData != null) {
                    // Only a stored value equal to Boolean.TRUE counts as available; null or false
                    // hide the sample icon and label.
                    sampleGoodsAvailable = Boolean.TRUE.equals(viewModel.getSampleAvailableLiveData().getValue());
                    sampleGoodsSampleProductInfo = productDetailData.getGoods();
                    productName = productDetailData.getProduct().getName();
                    productBrand = productDetailData.getBrand();
                } else {
                    sampleGoodsAvailable = false;
                    productBrand = null;
                    sampleGoodsSampleProductInfo = null;
                    productName = null;
                }
                if (sampleGoodsSampleProductInfo != null) {
                    sampleGoods = sampleGoodsSampleProductInfo.isSample();
                } else {
                    sampleGoods = false;
                }
                if ((dirtyFlags & 0x31L) != 0L) {
                    // Records which branch was taken in the local copy of the flags: 0x200 for
                    // sample goods, 0x100 otherwise.
                    dirtyFlags |= sampleGoods ? 0x200L : 0x100L;
                }
                String brandName = productBrand != null ? productBrand.getName() : null;
                // The compose view and brand group follow brandVisible, while the experience
                // button follows sampleGoods, so in each pass the two take opposite values.
                brandVisible = !sampleGoods;
                if (sampleGoods) {
                    // Sample goods get the dp_12 top margin and other goods dp_8, applied later
                    // through DimensionAdapter.setTopMargin.
                    productNameTopMargin = productNameView.getResources().getDimension(R.dimen.dp_12);
                } else {
                    productNameTopMargin = productNameView.getResources().getDimension(R.dimen.dp_8);
                }
                // The brand name, which may be null when there is no brand, is formatted into the
                // experience button text.
                brandSampleText = sampleExperienceButton.getResources().getString(R.string.brand_sample_goods_experience, brandName);
            } else {
                brandVisible = false;
                sampleGoods = false;
                productNameTopMargin = 0.0F;
                brandSampleText = null;
                productName = null;
                sampleGoodsAvailable = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<ProductDetail> sampleGoodsReviewViewModelRatingSummary;
                if (viewModel != null) {
                    sampleGoodsReviewViewModelRatingSummary = viewModel.getProductDetail();
                } else {
                    sampleGoodsReviewViewModelRatingSummary = null;
                }
                // Slot 2 observes the same getProductDetail LiveData as slot 0 but maps to bit
                // 0x4, so each update also sets the bit that drives the rating texts.
                updateLiveDataRegistration(2, sampleGoodsReviewViewModelRatingSummary);
                ProductDetail.Review ratingSummaryData;
                if (sampleGoodsReviewViewModelRatingSummary != null && sampleGoodsReviewViewModelRatingSummary.getValue() != null) {
                    ratingSummaryData = sampleGoodsReviewViewModelRatingSummary.getValue().getReview();
                } else {
                    ratingSummaryData = null;
                }
                int ratingReviewCount;
                if (ratingSummaryData != null) {
                    reviewSummaryRating = ratingSummaryData.getRating();
                    ratingReviewCount = ratingSummaryData.getReviewCount();
                } else {
                    ratingReviewCount = 0;
                    reviewSummaryRating = 0.0;
                }
                // A rating of exactly 0.0, including the no-data fallback, counts as empty.
                ratingEmpty = reviewSummaryRating == 0.0;
                ratingReviewCountText = reviewCountView.getResources().getString(R.string.review_cnt, Integer.valueOf(ratingReviewCount));
                if ((dirtyFlags & 0x34L) != 0L) {
                    // 0x80 marks an empty rating and 0x40 a present one; 0x40 is read just below
                    // to choose the formatted rating text.
                    if (ratingEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                ratingReviewCountText = null;
                ratingEmpty = false;
            }
        } else {
            productNameTopMargin = 0.0F;
            ratingReviewCountText = null;
            sampleGoodsAvailable = false;
            brandSampleText = null;
            sampleGoods = false;
            productName = null;
            brandVisible = false;
            ratingEmpty = false;
        }
        // Example: a rating of 4.5 sets 0x40, so ratingText becomes format_rating filled with 4.5.
        // A rating of 0.0 sets 0x80, so ratingText starts as null and is then replaced by the
        // count string filled with 0.
        String ratingText = (dirtyFlags & 0x40L) != 0L ? ratingView.getResources().getString(R.string.format_rating, Double.valueOf(reviewSummaryRating)) : null;
        // Kept in a local so one 0x34 test gates both the empty-rating override and the writes to
        // ratingView and reviewCountView.
        long ratingDirtyFlags = dirtyFlags & 0x34L;
        if (ratingDirtyFlags != 0L) {
            if (ratingEmpty) {
                ratingText = ratingView.getResources().getString(R.string.count, Integer.valueOf(0));
            }
        } else {
            // Without a rating bit the text is cleared but never written, since the final block
            // uses the same test.
            ratingText = null;
        }
        // The product views are written only on a product pass, so a change to the sample review
        // alone leaves them untouched.
        if ((dirtyFlags & 0x31L) != 0L) {
            this.composeView.setVisibility(IngredientDetailPopup.VisibilityUtil.visibilityOf(brandVisible));
            VisibilityAdapter.setVisible(this.sampleIcon, sampleGoodsAvailable);
            VisibilityAdapter.setVisible(this.brandGroup, brandVisible);
            TextViewBindingAdapter.setText(this.sampleExperienceButton, brandSampleText);
            VisibilityAdapter.setVisible(this.sampleExperienceButton, sampleGoods);
            VisibilityAdapter.setVisible(this.sampleLabelView, sampleGoodsAvailable);
            DimensionAdapter.setTopMargin(this.productNameView, productNameTopMargin);
            TextViewBindingAdapter.setText(this.productNameView, productName);
        }
        // Listeners are attached only on a full rebind, since the ClickCallback instances never
        // change after construction.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.ratingIcon.setOnClickListener(this.clickListener2);
            this.reviewArrowIcon.setOnClickListener(this.clickListener5);
            this.ratingView.setOnClickListener(this.clickListener3);
            this.sampleLabelView.setOnClickListener(this.clickListener1);
            this.reviewCountView.setOnClickListener(this.clickListener4);
        }
        // Writes the review group visibility and the two sample review texts computed in the 0x2a
        // block above.
        if ((dirtyFlags & 0x2aL) != 0L) {
            VisibilityAdapter.setVisible(this.reviewGroup, reviewAvailable);
            TextViewBindingAdapter.setText(this.sampleReviewCountView, sampleReviewCountText);
            TextViewBindingAdapter.setText(this.sampleSatisfactionView, satisfactionText);
        }
        if (ratingDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.ratingView, ratingText);
            TextViewBindingAdapter.setText(this.reviewCountView, ratingReviewCountText);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                ProductDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<ProductDetail> viewModelProductDetail = viewModel.getProductDetail();
                    if (viewModelProductDetail != null) {
                        viewModel.showProductDetail(viewModelProductDetail.getValue());
                    }
                }
                break;
            }
            case 3: {
                ProductDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<ProductDetail> viewModelProductDetail = viewModel.getProductDetail();
                    if (viewModelProductDetail != null) {
                        viewModel.showSale(viewModelProductDetail.getValue());
                    }
                }
                break;
            }
            case 4: {
                ProductDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<ProductDetail> viewModelProductDetail = viewModel.getProductDetail();
                    if (viewModelProductDetail != null) {
                        viewModel.showSale(viewModelProductDetail.getValue());
                    }
                }
                break;
            }
            case 2: {
                ProductDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<ProductDetail> viewModelProductDetail = viewModel.getProductDetail();
                    if (viewModelProductDetail != null) {
                        viewModel.showSale(viewModelProductDetail.getValue());
                    }
                }
                break;
            }
            case 5: {
                ProductDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<ProductDetail> viewModelProductDetail = viewModel.getProductDetail();
                    if (viewModelProductDetail != null) {
                        viewModel.showSale(viewModelProductDetail.getValue());
                    }
                }
                break;
            }
        }
    }
    // dirty flag bits: 0x1 product detail, 0x2 sample review, 0x4 rating summary,
    // 0x8 sampleState, 0x10 viewModel, 0x20 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
