/*
 * Binds the product detail layout to its variables and to LiveData and StateFlow sources exposed
 * by three view-model objects. Typed setters and setVariable store a value, mark a bit in
 * mDirtyFlags and request a rebind; onFieldChange marks bits when a registered source changes.
 * executeBindings then takes and clears those bits, derives visibility, margin, padding and
 * guideline values from the variables and sources, writes them into the views, and passes values
 * on to five included layout bindings. The constructor maps and tags the views, links the included
 * bindings and ends with invalidateAll, so the first pass binds everything. The lifecycle owner,
 * invalidation and each binding pass also reach the included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.BR;
import kr.co.dralero.valrazo.R;
import bindingadapter.MarginBindings;
import bindingadapter.ViewBindings;
import image.ImageSize;
import imageloader.ImageBindings;
import kotlinx.coroutines.flow.StateFlow;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealState;
import kr.co.dralero.valrazo.presentation.shopping.model.PromotionStamp;
import kr.co.dralero.valrazo.presentation.util.FlexboxBindings;
import kr.co.dralero.valrazo.presentation.view.ValraZoIndicator;
import kr.co.dralero.valrazo.presentation.view.toolbar.CustomTooltipView;
import kr.co.dralero.valrazo.productdetail.view.ProductImageBindings;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel;
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipFrameLayout;
import productmodel.ProductDetail;
import productmodel.ProductDetailInfo;
import sample.SampleGoodsReview;
import viewadapter.PaddingBindings;

/**
 * Keeps three bound objects of its own: the two ConstraintLayout containers and the promotion
 * stamp include. All other views and includes go to the superclass constructor and are reached
 * through inherited fields.
 */
public class ProductDetailBindingImpl extends ProductDetailBinding  {

    /**
     * Describes which layouts are included and where. Each setIncludes call names the parent's
     * slot, the include tags, the array slots that will hold the child bindings and their layout
     * resources. The size of 45 matches the slot count passed to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expressions to fixed slots 31 to 44 of the bindings
     * array, so the constructor can cast and hand them to the superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        // The root at slot 0 hosts the loading layout, whose binding is stored in slot 30.
        sIncludes.setIncludes(0, new String[]{"layout_loading_product_detail"}, new int[]{30}, new int[]{R.layout.layout_loading_product_detail});
        // The container at slot 4 hosts four includes, whose bindings go into slots 26 to 29 in
        // the listed order. The order of names, slots and layout ids must stay aligned.
        sIncludes.setIncludes(4, new String[]{"layout_promotion_stamp", "layout_product_detail_top_info", "layout_food_type_info_section", "layout_info_pigment_review_upload"}, new int[]{26, 27, 28, 29}, new int[]{R.layout.layout_promotion_stamp, R.layout.layout_product_detail_top_info, R.layout.layout_food_type_info_section, R.layout.layout_info_pigment_review_upload});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_toolbar, 31);
        sViewsWithIds.put(R.id.abl_detail, 32);
        sViewsWithIds.put(R.id.ll_related_goods, 33);
        sViewsWithIds.put(R.id.ll_additional_info, 34);
        sViewsWithIds.put(R.id.compose_brand_entry, 35);
        sViewsWithIds.put(R.id.fragment_first_deal_goods_guide, 36);
        sViewsWithIds.put(R.id.fragment_first_deal_other_goods_list, 37);
        sViewsWithIds.put(R.id.bottom_space, 38);
        sViewsWithIds.put(R.id.tab_detail, 39);
        sViewsWithIds.put(R.id.layout_tooltip, 40);
        sViewsWithIds.put(R.id.tooltip, 41);
        sViewsWithIds.put(R.id.banner_container, 42);
        sViewsWithIds.put(R.id.btn_test, 43);
        sViewsWithIds.put(R.id.compose_layout_tooltip, 44);
    }
    // views
    @NonNull
    public final ConstraintLayout mRootConstraint;
    /**
     * Slot 4, the container that holds the four includes declared in the static block.
     */
    @NonNull
    public final ConstraintLayout mSecondConstraint;
    /**
     * Slot 26. It is set from executeBindings on the same pass as the parent: stamp image URL and
     * the visible flag.
     */
    @NonNull
    public final LayoutPromotionStampBinding mLayoutPromotionStamp;
    /**
     * Guarded by synchronized(this) on every read and write. The constructor's invalidateAll
     * replaces the initial all-ones value with 0x4000000 before any pass runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and fills a 45-slot array from the layout tags,
     * sIncludes and sViewsWithIds. The array is then handed to the array-taking constructor.
     */
    public ProductDetailBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        45,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    public ProductDetailBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 14 is the count of local observable slots. It matches cases 0 to 13 in onFieldChange
        // and the slot numbers used by the registration calls in executeBindings. Each array slot
        // is cast to the type the superclass expects, so if the layout changes and a slot no
        // longer holds that type, construction fails with ClassCastException.
        super(
                bindingComponent,
                root,
                14,
                (com.google.android.material.appbar.AppBarLayout) bindings[32],
                (FrameLayout) bindings[42],
                (Space) bindings[38],
                (ImageButton) bindings[23],
                (MaterialButton) bindings[43],
                (CoordinatorLayout) bindings[2],
                (ComposeView) bindings[35],
                (HDSTooltipFrameLayout) bindings[44],
                (ComposeView) bindings[31],
                (FragmentContainerView) bindings[22],
                (LinearLayout) bindings[19],
                (FlexboxLayout) bindings[13],
                (LayoutFoodTypeInfoSectionBinding) bindings[28],
                (FragmentContainerView) bindings[15],
                (FragmentContainerView) bindings[36],
                (FragmentContainerView) bindings[37],
                (FragmentContainerView) bindings[17],
                (FragmentContainerView) bindings[18],
                (FragmentContainerView) bindings[25],
                (FragmentContainerView) bindings[12],
                (FragmentContainerView) bindings[11],
                (FragmentContainerView) bindings[14],
                (FragmentContainerView) bindings[16],
                (FragmentContainerView) bindings[24],
                (FragmentContainerView) bindings[10],
                (FragmentContainerView) bindings[9],
                (androidx.constraintlayout.widget.Guideline) bindings[1],
                (ValraZoIndicator) bindings[8],
                (ImageView) bindings[6],
                (LayoutProductDetailTopInfoBinding) bindings[27],
                (LayoutInfoPigmentReviewUploadBinding) bindings[29],
                (LayoutLoadingProductDetailBinding) bindings[30],
                (LinearLayout) bindings[40],
                (LinearLayoutCompat) bindings[34],
                (LinearLayout) bindings[33],
                (FragmentContainerView) bindings[21],
                (RelativeLayout) bindings[5],
                (FragmentContainerView) bindings[20],
                (TabLayout) bindings[39],
                (CustomTooltipView) bindings[41],
                (ViewPager) bindings[3],
                (ViewPager) bindings[7]
        );
        // Bound views get their tags reset to null once mapping is done. Included bindings are
        // registered with setContainedBinding instead, which makes them children of this binding.
        this.backButton.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        this.flexboxLayout.setTag(null);
        setContainedBinding(this.layoutFoodTypeInfo);
        this.infoView.setTag(null);
        this.badgeView.setTag(null);
        this.dealView.setTag(null);
        this.dimLayer.setTag(null);
        this.bannerView.setTag(null);
        this.saleBadge.setTag(null);
        this.bannerFlowView.setTag(null);
        this.brandEntryView.setTag(null);
        this.shadowView.setTag(null);
        this.stampView.setTag(null);
        this.priceView.setTag(null);
        this.guideline.setTag(null);
        this.indicator.setTag(null);
        this.imageView.setTag(null);
        setContainedBinding(this.layoutProductDetailTopInfo);
        setContainedBinding(this.layoutInfoPigmentReviewUpload);
        setContainedBinding(this.layoutLoadingProductDetail);
        // The two containers and the stamp binding come from slots 0, 4 and 26 and are kept in
        // this class's own fields.
        mRootConstraint = (ConstraintLayout) bindings[0];
        mRootConstraint.setTag(null);
        mSecondConstraint = (ConstraintLayout) bindings[4];
        mSecondConstraint.setTag(null);
        mLayoutPromotionStamp = (LayoutPromotionStampBinding) bindings[26];
        setContainedBinding(mLayoutPromotionStamp);
        this.relatedGoodsView.setTag(null);
        this.brandEntry.setTag(null);
        this.couponView.setTag(null);
        this.viewPager.setTag(null);
        this.viewPager2.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must stay last: invalidateAll calls invalidateAll on every included binding, and those
        // fields are only set above this line.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        mLayoutPromotionStamp.invalidateAll();
        layoutProductDetailTopInfo.invalidateAll();
        layoutFoodTypeInfo.invalidateAll();
        layoutInfoPigmentReviewUpload.invalidateAll();
        layoutLoadingProductDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mLayoutPromotionStamp.hasPendingBindings()) {
            return true;
        }
        if (layoutProductDetailTopInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutFoodTypeInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutInfoPigmentReviewUpload.hasPendingBindings()) {
            return true;
        }
        if (layoutLoadingProductDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pigmentReviewUploadText == variableId) {
            setPigmentReviewUploadText((String) variable);
        }
        else if (BR.hasPigmentReview == variableId) {
            setHasPigmentReview((Boolean) variable);
        }
        else if (BR.saleBadgeVisible == variableId) {
            setSaleBadgeVisible((Boolean) variable);
        }
        else if (BR.flagValue == variableId) {
            setFlagValue((Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        }
        else if (BR.pigmentReviewAvailable == variableId) {
            setPigmentReviewAvailable((Boolean) variable);
        }
        else if (BR.imageVisible == variableId) {
            setImageVisible((Boolean) variable);
        }
        else if (BR.productDetailState == variableId) {
            setProductDetailState((SampleGoodsReviewViewModel) variable);
        }
        else if (BR.pigmentReviewUploadVisible == variableId) {
            setPigmentReviewUploadVisible((Boolean) variable);
        }
        else if (BR.firstPurchaseDealState == variableId) {
            setFirstPurchaseDealState((FirstPurchaseDealState) variable);
        }
        else if (BR.productDetailViewModel == variableId) {
            setProductDetailViewModel((ProductDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFlagValue(@Nullable Boolean flagValue) {
        this.flagValue = flagValue;
    }
    @Override
    public void setIsLoading(@Nullable Boolean isLoading) {
        this.isLoading = isLoading;
    }
    @Override
    public void setIsLoggedIn(@Nullable Boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }
    @Override
    public void setIsTooltipVisible(@Nullable Boolean isTooltipVisible) {
        this.isTooltipVisible = isTooltipVisible;
    }
    @Override
    public void setIsButtonEnabled(@Nullable Boolean isButtonEnabled) {
        this.isButtonEnabled = isButtonEnabled;
    }
    @Override
    public void setIsIndicatorVisible(@Nullable Boolean isIndicatorVisible) {
        this.isIndicatorVisible = isIndicatorVisible;
    }
    @Override
    public void setTitleText(@Nullable String titleText) {
        this.titleText = titleText;
    }
    @Override
    public void setSubtitleText(@Nullable String subtitleText) {
        this.subtitleText = subtitleText;
    }
    @Override
    public void setPigmentReviewUploadText(@Nullable String pigmentReviewUploadText) {
        this.pigmentReviewUploadText = pigmentReviewUploadText;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.pigmentReviewUploadText);
        super.requestRebind();
    }
    @Override
    public void setHasPigmentReview(@Nullable Boolean hasPigmentReview) {
        this.hasPigmentReview = hasPigmentReview;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.hasPigmentReview);
        super.requestRebind();
    }
    @Override
    public void setSaleBadgeVisible(@Nullable Boolean saleBadgeVisible) {
        this.saleBadgeVisible = saleBadgeVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.saleBadgeVisible);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    @Override
    public void setPigmentReviewAvailable(@Nullable Boolean pigmentReviewAvailable) {
        this.pigmentReviewAvailable = pigmentReviewAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BR.pigmentReviewAvailable);
        super.requestRebind();
    }
    @Override
    public void setImageVisible(@Nullable Boolean imageVisible) {
        this.imageVisible = imageVisible;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(BR.imageVisible);
        super.requestRebind();
    }
    @Override
    public void setProductDetailState(@Nullable SampleGoodsReviewViewModel productDetailState) {
        this.productDetailState = productDetailState;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(BR.productDetailState);
        super.requestRebind();
    }
    @Override
    public void setPigmentReviewUploadVisible(@Nullable Boolean pigmentReviewUploadVisible) {
        this.pigmentReviewUploadVisible = pigmentReviewUploadVisible;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(BR.pigmentReviewUploadVisible);
        super.requestRebind();
    }
    @Override
    public void setFirstPurchaseDealState(@Nullable FirstPurchaseDealState firstPurchaseDealState) {
        this.firstPurchaseDealState = firstPurchaseDealState;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(BR.firstPurchaseDealState);
        super.requestRebind();
    }
    @Override
    public void setProductDetailViewModel(@Nullable ProductDetailViewModel productDetailViewModel) {
        this.productDetailViewModel = productDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(BR.productDetailViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mLayoutPromotionStamp.setLifecycleOwner(lifecycleOwner);
        layoutProductDetailTopInfo.setLifecycleOwner(lifecycleOwner);
        layoutFoodTypeInfo.setLifecycleOwner(lifecycleOwner);
        layoutInfoPigmentReviewUpload.setLifecycleOwner(lifecycleOwner);
        layoutLoadingProductDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTooltipState((LayoutInfoPigmentReviewUploadBinding) object, fieldId);
            case 1 :
                return onChangeFlagState((LiveData<?>) object, fieldId);
            case 2 :
                return onChangeGuideState((LiveData<?>) object, fieldId);
            case 3 :
                return onChangeFirstPurchaseFlag((StateFlow<?>) object, fieldId);
            case 4 :
                return onChangeBannerFlow((StateFlow<?>) object, fieldId);
            case 5 :
                return onChangeBrandEntry((LayoutLoadingProductDetailBinding) object, fieldId);
            case 6 :
                return onChangeStampState((LiveData<?>) object, fieldId);
            case 7 :
                return onChangePriceState((LiveData<?>) object, fieldId);
            case 8 :
                return onChangeTitleState((LiveData<?>) object, fieldId);
            case 9 :
                return onChangeCtaState((LiveData<?>) object, fieldId);
            case 10 :
                return onChangeRelatedGoods((LayoutProductDetailTopInfoBinding) object, fieldId);
            case 11 :
                return onChangeDealState((LiveData<?>) object, fieldId);
            case 12 :
                return onChangeTopInfo((LayoutFoodTypeInfoSectionBinding) object, fieldId);
            case 13 :
                return onChangeCouponFlow((StateFlow<?>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to BR._all, the id used when a whole object changes. Any
     * other field id returns false and leaves the flags untouched. Each handler owns exactly one
     * bit, so two handlers must never share a value.
     */
    public final boolean onChangeTooltipState(LayoutInfoPigmentReviewUploadBinding ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGuideState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which is in mask 0x5000008: the first purchase flag, titleView visibility and
     * the viewPager bottom padding are recomputed.
     */
    public final boolean onChangeFirstPurchaseFlag(StateFlow<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2000, covered by mask 0x5002000, which drives contentLayout visibility from the
     * coupon flow.
     */
    public final boolean onChangeCouponFlow(StateFlow<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10, covered by mask 0x5000010, which drives infoView visibility from the banner
     * flow.
     */
    public final boolean onChangeBannerFlow(StateFlow<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBrandEntry(LayoutLoadingProductDetailBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds the loading LiveData. Its bit 0x40 is part of mask 0x6000042, which recomputes
     * notLoading, the coordinator, dim layer and shadow visibility.
     */
    private boolean onChangeStampState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds the stamp visibility LiveData; bit 0x80 is tested by mask 0x6000080.
     */
    public final boolean onChangePriceState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTopInfo(LayoutFoodTypeInfoSectionBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRelatedGoods(LayoutProductDetailTopInfoBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds the price visibility LiveData; bit 0x800 is tested by mask 0x6000800.
     */
    public final boolean onChangeDealState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds the food type info visibility LiveData; bit 0x100 is tested by mask 0x6000100.
     */
    public final boolean onChangeTitleState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds the banner flow visibility LiveData; bit 0x200 is tested by mask 0x6000200.
     */
    public final boolean onChangeCtaState(LiveData<?> ObservableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a setter or source change during
        // the pass sets fresh bits and schedules another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are copied to locals once, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        String pigmentReviewUploadText = this.pigmentReviewUploadText;
        Boolean hasPigmentReview = this.hasPigmentReview;
        Boolean saleBadgeVisible = this.saleBadgeVisible;
        View.OnClickListener clickListener = this.clickListener;
        String imageUrl = this.imageUrl;
        Boolean pigmentReviewAvailable = this.pigmentReviewAvailable;
        Boolean imageVisible = this.imageVisible;
        SampleGoodsReviewViewModel productDetailState = this.productDetailState;
        Boolean pigmentReviewUploadVisible = this.pigmentReviewUploadVisible;
        FirstPurchaseDealState firstPurchaseDealState = this.firstPurchaseDealState;
        ProductDetailViewModel productDetailViewModel = this.productDetailViewModel;
        // Stays false. It is the fallback at the pigmentReviewUploadShown step when the upload
        // section is not dirty or reviewAvailable is false.
        boolean hidden = false;

        // each dirty bit marks a variable or observed source; bits above 0x4000000 are derived branch flags
        boolean imageShown;
        // safeUnbox turns a null Boolean into false, so an unset imageVisible hides both views.
        if ((dirtyFlags & 0x4200000L) != 0L) {
            imageShown = safeUnbox(imageVisible);
        } else {
            imageShown = false;
        }
        boolean hasSampleGoodsReviews;
        // Reads the review LiveData from productDetailState and re-registers it in slot 2; a null
        // source drops the earlier registration. The result is true unless the items list exists
        // and is empty. Examples: items null gives true, an empty list gives false, one item gives
        // true, and a null productDetailState also gives true.
        if ((dirtyFlags & 0x4400004L) != 0L) {
            LiveData<?> sampleGoodsReviewsData;
            if (productDetailState != null) {
                sampleGoodsReviewsData = productDetailState.getReview();
            } else {
                sampleGoodsReviewsData = null;
            }
            updateLiveDataRegistration(2, sampleGoodsReviewsData);
            SampleGoodsReview sampleGoodsReviews;
            if (sampleGoodsReviewsData != null) {
                sampleGoodsReviews = (SampleGoodsReview) sampleGoodsReviewsData.getValue();
            } else {
                sampleGoodsReviews = null;
            }
            List<?> reviewItems;
            if (sampleGoodsReviews != null) {
                reviewItems = sampleGoodsReviews.getItems();
            } else {
                reviewItems = null;
            }
            hasSampleGoodsReviews = !(reviewItems != null ? reviewItems.isEmpty() : false);
        } else {
            hasSampleGoodsReviews = false;
        }
        long uploadDirty = dirtyFlags & 0x6908002L;
        boolean uploadVisible;
        if (uploadDirty != 0L) {
            uploadVisible = safeUnbox(pigmentReviewUploadVisible);
            if (uploadDirty != 0L) {
                if (uploadVisible) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        } else {
            uploadVisible = false;
        }
        // Starts at zero because it is assigned only when mask 0x700000a is dirty. The guideline
        // write uses the same mask.
        float guidelineOffset = 0.0F;
        boolean couponVisible;
        float pagerPaddingBottom;
        Boolean firstPurchaseFlagBoxed;
        boolean bannerVisible;
        StateFlow<?> firstPurchaseFlagFlow;
        boolean firstPurchaseFlag;
        // Covers the three StateFlows of firstPurchaseDealState. Each inner block checks its own
        // observed bit together with the state bit, so one emitting flow does not re-read the
        // other two.
        if ((dirtyFlags & 0x5002018L) != 0L) {
            long firstPurchaseDirty = dirtyFlags & 0x5000008L;
            if (firstPurchaseDirty != 0L) {
                if (firstPurchaseDealState != null) {
                    firstPurchaseFlagFlow = firstPurchaseDealState.getFirstPurchaseFlag();
                } else {
                    firstPurchaseFlagFlow = null;
                }
                // Registers the flow in slot 3 so later emissions reach onChangeFirstPurchaseFlag.
                // Passing null removes the previous registration.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, firstPurchaseFlagFlow);
                if (firstPurchaseFlagFlow != null) {
                    firstPurchaseFlagBoxed = (Boolean) firstPurchaseFlagFlow.getValue();
                } else {
                    firstPurchaseFlagBoxed = null;
                }
                firstPurchaseFlag = safeUnbox(firstPurchaseFlagBoxed);
                if (firstPurchaseDirty != 0L) {
                    if (firstPurchaseFlag) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // getDimension returns pixels for the current density. Example: with the flag true
                // the pager gets a bottom padding of 32dp in pixels; with it false or null, 0.
                if (firstPurchaseFlag) {
                    pagerPaddingBottom = viewPager.getResources().getDimension(R.dimen.dp_32);
                } else {
                    pagerPaddingBottom = viewPager.getResources().getDimension(R.dimen.dp_0);
                }
            } else {
                firstPurchaseFlag = false;
                pagerPaddingBottom = 0.0F;
                firstPurchaseFlagFlow = null;
                firstPurchaseFlagBoxed = null;
            }
            if ((dirtyFlags & 0x5000010L) != 0L) {
                StateFlow<?> bannerFlow;
                if (firstPurchaseDealState != null) {
                    bannerFlow = firstPurchaseDealState.getBannerFlow();
                } else {
                    bannerFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, bannerFlow);
                // A null state, a null flow or a null value all end up as false, which hides
                // infoView.
                bannerVisible = safeUnbox(bannerFlow != null ? (Boolean) bannerFlow.getValue() : null);
            } else {
                bannerVisible = false;
            }
            if ((dirtyFlags & 0x5002000L) != 0L) {
                StateFlow<?> couponFlow;
                if (firstPurchaseDealState != null) {
                    couponFlow = firstPurchaseDealState.getCouponFlow();
                } else {
                    couponFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, couponFlow);
                couponVisible = safeUnbox(couponFlow != null ? (Boolean) couponFlow.getValue() : null);
            } else {
                couponVisible = false;
            }
        } else {
            couponVisible = false;
            bannerVisible = false;
            firstPurchaseFlag = false;
            pagerPaddingBottom = 0.0F;
            firstPurchaseFlagFlow = null;
            firstPurchaseFlagBoxed = null;
        }
        LiveData<?> productDetailData;
        boolean notLoading;
        boolean discontinued;
        ProductDetailInfo productDetailInfo;
        boolean priceVisible;
        boolean bannerFlowVisible;
        ProductDetail productDetail;
        boolean stampVisible;
        boolean foodTypeInfoVisible;
        List<?> productImages;
        String promotionStampUrl;
        boolean notDiscontinued;
        boolean goodsSale;
        boolean foodType;
        boolean hasMultipleImages;
        List<?> labels;
        // Mask 0x7118bca joins the view model bit, the state bit, the full invalidate bit and the
        // bits of every observed product detail source. Each inner block narrows this to the
        // sources it actually reads.
        if ((dirtyFlags & 0x7118bcaL) != 0L) {
            if ((dirtyFlags & 0x711800aL) != 0L) {
                if (productDetailViewModel != null) {
                    productDetailData = productDetailViewModel.getProductDetail();
                } else {
                    productDetailData = null;
                }
                // Registers the product detail LiveData in slot 1, so a new ProductDetail value
                // marks bit 0x2 through onChangeFlagState.
                updateLiveDataRegistration(1, productDetailData);
                if (productDetailData != null) {
                    productDetail = (ProductDetail) productDetailData.getValue();
                } else {
                    productDetail = null;
                }
                if ((dirtyFlags & 0x6118002L) != 0L) {
                    if (productDetail != null) {
                        productDetailInfo = productDetail.getProductDetailInfo();
                    } else {
                        productDetailInfo = null;
                    }
                    // The promotion stamp URL and labels are read only when the product detail
                    // itself or an object variable changed. Other dirty causes reuse nothing and
                    // leave them null, because their write mask 0x6000002 is then also clear.
                    if ((dirtyFlags & 0x6000002L) != 0L) {
                        PromotionStamp promotionStamp;
                        if (productDetailInfo != null) {
                            promotionStamp = productDetailInfo.getPromotionStamp();
                            labels = productDetailInfo.getLabels();
                        } else {
                            promotionStamp = null;
                            labels = null;
                        }
                        if (promotionStamp != null) {
                            promotionStampUrl = promotionStamp.getImageUrl();
                        } else {
                            promotionStampUrl = null;
                        }
                    } else {
                        promotionStampUrl = null;
                        labels = null;
                    }
                    if (productDetailInfo != null) {
                        discontinued = productDetailInfo.isDiscontinued();
                    } else {
                        discontinued = false;
                    }
                    // A missing ProductDetail or info counts as not discontinued. Example: info
                    // null gives discontinued false and notDiscontinued true, so the badge and
                    // brand entry views are shown.
                    notDiscontinued = !discontinued;
                    // The derived bit chosen here in the not-discontinued case is 0x10000000000,
                    // the bit tested at the saleBadgeEnabled step. saleBadgeVisible is therefore
                    // unboxed only for items that are not discontinued.
                    if ((dirtyFlags & 0x6010002L) != 0L) {
                        if (notDiscontinued) {
                            dirtyFlags |= 0x10000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                    // Records the discontinued outcome for the review section. The
                    // not-discontinued value is one of the bits tested at the reviewAvailable
                    // step.
                    if ((dirtyFlags & 0x6108002L) != 0L) {
                        dirtyFlags |= notDiscontinued ? 4503599627370496L : 2251799813685248L;
                    }
                } else {
                    discontinued = false;
                    notDiscontinued = false;
                    productDetailInfo = null;
                    promotionStampUrl = null;
                    labels = null;
                }
                if ((dirtyFlags & 0x6000002L) != 0L) {
                    if (productDetail != null) {
                        foodType = productDetail.isFoodType();
                        productImages = productDetail.getImages();
                    } else {
                        foodType = false;
                        productImages = null;
                    }
                    int imageCount;
                    if (productImages != null) {
                        imageCount = productImages.size();
                    } else {
                        imageCount = 0;
                    }
                    // The indicator appears only for more than one image. Example: two images give
                    // true, while one image, none or a null list give false.
                    if (imageCount > 1) {
                        hasMultipleImages = true;
                    } else {
                        hasMultipleImages = false;
                    }
                } else {
                    hasMultipleImages = false;
                    foodType = false;
                    productImages = null;
                }
                // isGoods picks which path later sets margins and CTA sizes. The goods value
                // includes bit 0x100000000, which makes the first purchase flag be read for
                // largeBottomMargin. The other value includes 0x8000000, which drives the
                // purchasable and CTA height steps.
                long ctaDirty = dirtyFlags & 0x700000aL;
                if (ctaDirty != 0L) {
                    if (productDetail != null) {
                        goodsSale = productDetail.isGoods();
                    } else {
                        goodsSale = false;
                    }
                    if (ctaDirty != 0L) {
                        dirtyFlags |= goodsSale ? 4563402752L : 2281701376L;
                    }
                    if ((dirtyFlags & 0x6000002L) != 0L) {
                        dirtyFlags |= goodsSale ? 288230376151711744L : 144115188075855872L;
                    }
                } else {
                    goodsSale = false;
                }
            } else {
                hasMultipleImages = false;
                discontinued = false;
                notDiscontinued = false;
                foodType = false;
                goodsSale = false;
                productDetailData = null;
                productDetail = null;
                productDetailInfo = null;
                promotionStampUrl = null;
                labels = null;
                productImages = null;
            }
            long loadingDirty = dirtyFlags & 0x6000042L;
            if (loadingDirty != 0L) {
                LiveData<?> loadingData;
                if (productDetailViewModel != null) {
                    loadingData = productDetailViewModel.isLoadingLive();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(6, loadingData);
                // A null LiveData or null value counts as not loading. The notLoading value sets
                // the bits that make the next section compute shadowEnabled, goodsSale and
                // hasProductDetail.
                notLoading = !safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if (loadingDirty != 0L) {
                    dirtyFlags |= notLoading ? 4611773979357609984L : 2305886989678804992L;
                }
            } else {
                notLoading = false;
            }
            if ((dirtyFlags & 0x6000080L) != 0L) {
                LiveData<?> stampVisibleData;
                if (productDetailViewModel != null) {
                    stampVisibleData = productDetailViewModel.getStampVisible();
                } else {
                    stampVisibleData = null;
                }
                updateLiveDataRegistration(7, stampVisibleData);
                stampVisible = safeUnbox(stampVisibleData != null ? (Boolean) stampVisibleData.getValue() : null);
            } else {
                stampVisible = false;
            }
            if ((dirtyFlags & 0x6000100L) != 0L) {
                LiveData<?> foodTypeInfoVisibleData;
                if (productDetailViewModel != null) {
                    foodTypeInfoVisibleData = productDetailViewModel.getFoodTypeInfoVisible();
                } else {
                    foodTypeInfoVisibleData = null;
                }
                updateLiveDataRegistration(8, foodTypeInfoVisibleData);
                foodTypeInfoVisible = safeUnbox(foodTypeInfoVisibleData != null ? (Boolean) foodTypeInfoVisibleData.getValue() : null);
            } else {
                foodTypeInfoVisible = false;
            }
            if ((dirtyFlags & 0x6000200L) != 0L) {
                LiveData<?> bannerFlowVisibleData;
                if (productDetailViewModel != null) {
                    bannerFlowVisibleData = productDetailViewModel.getBannerFlowVisible();
                } else {
                    bannerFlowVisibleData = null;
                }
                updateLiveDataRegistration(9, bannerFlowVisibleData);
                bannerFlowVisible = safeUnbox(bannerFlowVisibleData != null ? (Boolean) bannerFlowVisibleData.getValue() : null);
            } else {
                bannerFlowVisible = false;
            }
            if ((dirtyFlags & 0x6000800L) != 0L) {
                LiveData<?> priceVisibleData;
                if (productDetailViewModel != null) {
                    priceVisibleData = productDetailViewModel.getPriceVisible();
                } else {
                    priceVisibleData = null;
                }
                updateLiveDataRegistration(11, priceVisibleData);
                priceVisible = safeUnbox(priceVisibleData != null ? (Boolean) priceVisibleData.getValue() : null);
            } else {
                priceVisible = false;
            }
        } else {
            foodType = false;
            hasMultipleImages = false;
            priceVisible = false;
            stampVisible = false;
            bannerFlowVisible = false;
            discontinued = false;
            notLoading = false;
            notDiscontinued = false;
            foodTypeInfoVisible = false;
            goodsSale = false;
            productImages = null;
            promotionStampUrl = null;
            labels = null;
            productDetail = null;
            productDetailInfo = null;
            productDetailData = null;
        }
        boolean shadowEnabled;
        boolean hasProductDetail;
        if ((dirtyFlags & 0x4000540000000000L) != 0L) {
            // Re-reads the product detail through slot 1 when notLoading or upload visibility
            // asked for it. If the view model is null it falls back to the LiveData found above,
            // which is then also null.
            LiveData<?> productDetailValueData = productDetailViewModel != null ? productDetailViewModel.getProductDetail() : productDetailData;
            updateLiveDataRegistration(1, productDetailValueData);
            if (productDetailValueData != null) {
                productDetail = (ProductDetail) productDetailValueData.getValue();
            }
            // shadowEnabled is computed only when the not-loading bit 0x4000000000000000 is set
            // and a product is present; otherwise it stays false.
            if ((dirtyFlags & 0x4000000000000000L) != 0L && productDetail != null) {
                shadowEnabled = productDetail.isShadowEnabled();
            } else {
                shadowEnabled = false;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                if (productDetail != null) {
                    productDetailInfo = productDetail.getProductDetailInfo();
                }
                // Used when upload visibility is true and the earlier info block may not have run.
                // With no info it keeps the earlier discontinued value. The same derived bits are
                // then set as in that block.
                notDiscontinued = !(productDetailInfo != null ? productDetailInfo.isDiscontinued() : discontinued);
                if ((dirtyFlags & 0x6010002L) != 0L) {
                    if (notDiscontinued) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x6108002L) != 0L) {
                    dirtyFlags |= notDiscontinued ? 4503599627370496L : 2251799813685248L;
                }
            }
            if ((dirtyFlags & 0x400000000000L) != 0L) {
                if (productDetail != null) {
                    goodsSale = productDetail.isGoods();
                }
                if ((dirtyFlags & 0x700000aL) != 0L) {
                    dirtyFlags |= goodsSale ? 4563402752L : 2281701376L;
                }
                if ((dirtyFlags & 0x6000002L) != 0L) {
                    dirtyFlags |= goodsSale ? 288230376151711744L : 144115188075855872L;
                }
            }
            // hasProductDetail is only taken from this section when the not-loading bit
            // 0x100000000000 is set; otherwise it stays false.
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                hasProductDetail = productDetail != null;
            } else {
                hasProductDetail = false;
            }
        } else {
            hasProductDetail = false;
            shadowEnabled = false;
        }
        long uploadAvailableDirty = dirtyFlags & 0x6908002L;
        boolean uploadAndNotDiscontinued;
        // Upload counts only for items that are not discontinued. Example: visible with a
        // discontinued item gives false. The true case sets a bit tested at the reviewAvailable
        // step, so the review flag is read even when the review section itself is clean.
        if (uploadAvailableDirty != 0L) {
            if (uploadVisible) {
                uploadAndNotDiscontinued = notDiscontinued;
            } else {
                uploadAndNotDiscontinued = false;
            }
            if (uploadAvailableDirty != 0L) {
                dirtyFlags |= uploadAndNotDiscontinued ? 72057594037927936L : 36028797018963968L;
            }
        } else {
            uploadAndNotDiscontinued = false;
        }
        long loadedDirty = dirtyFlags & 0x6000042L;
        boolean dealVisible;
        // While loading, the coordinator and shadow are forced off and the dim layer is hidden.
        // After loading, dimLayer follows goodsSale. Example: notLoading true with a goods item
        // gives dealVisible true.
        if (loadedDirty != 0L) {
            if (!notLoading) {
                hasProductDetail = false;
            }
            dealVisible = notLoading ? goodsSale : false;
            if (!notLoading) {
                shadowEnabled = false;
            }
            if (loadedDirty != 0L) {
                // The shadowEnabled case sets 0x1000000000, one of the bits tested at the
                // purchasable step, so purchasability is read only when the shadow or the CTA path
                // needs it.
                dirtyFlags |= shadowEnabled ? 68719476736L : 34359738368L;
            }
        } else {
            dealVisible = false;
            hasProductDetail = false;
            shadowEnabled = false;
        }
        boolean saleBadgeEnabled;
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            saleBadgeEnabled = safeUnbox(saleBadgeVisible);
        } else {
            saleBadgeEnabled = false;
        }
        boolean reviewAvailable;
        if ((dirtyFlags & 0x110000000000000L) != 0L) {
            reviewAvailable = safeUnbox(pigmentReviewAvailable);
        } else {
            reviewAvailable = false;
        }
        boolean largeBottomMargin;
        if ((dirtyFlags & 0x100000000L) != 0L) {
            if (firstPurchaseDealState != null) {
                firstPurchaseFlagFlow = firstPurchaseDealState.getFirstPurchaseFlag();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, firstPurchaseFlagFlow);
            if (firstPurchaseFlagFlow != null) {
                firstPurchaseFlagBoxed = (Boolean) firstPurchaseFlagFlow.getValue();
            }
            firstPurchaseFlag = safeUnbox(firstPurchaseFlagBoxed);
            if ((dirtyFlags & 0x5000008L) != 0L) {
                if (firstPurchaseFlag) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            largeBottomMargin = !firstPurchaseFlag;
        } else {
            largeBottomMargin = false;
        }
        boolean labelsVisible;
        // Labels and bannerView show only for goods items that are not discontinued. Example: a
        // goods item with discontinued true gives false.
        if ((dirtyFlags & 0x6000002L) != 0L && goodsSale) {
            labelsVisible = notDiscontinued;
        } else {
            labelsVisible = false;
        }
        boolean purchasable;
        // Reads the current purchasable value directly from the view model. A null view model
        // counts as not purchasable.
        if ((dirtyFlags & 0x1008000000L) != 0L) {
            if (productDetailViewModel != null) {
                purchasable = Boolean.TRUE.equals(productDetailViewModel.isPurchasableLiveData().getValue());
            } else {
                purchasable = false;
            }
            if ((dirtyFlags & 0x20000000000000L) != 0L) {
                dirtyFlags |= purchasable ? 281474976710656L : 140737488355328L;
            }
            // On the CTA path, the not-purchasable case sets 0x2000000000000. That bit makes the
            // first purchase flag be read again before the CTA height step.
            if ((dirtyFlags & 0x8000000L) != 0L) {
                if (purchasable) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
        } else {
            purchasable = false;
        }
        long marginFlagDirty = dirtyFlags & 0x700000aL;
        // A large bottom margin applies only to goods items without the first purchase flag.
        // Example: goods with the flag false gives true, while a non-goods item gives false. The
        // false case sets 0x20000000000000, which routes to the purchasable-based margin step.
        if (marginFlagDirty != 0L) {
            if (!goodsSale) {
                largeBottomMargin = false;
            }
            if (marginFlagDirty != 0L) {
                if (largeBottomMargin) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
        } else {
            largeBottomMargin = false;
        }
        boolean shadowVisible;
        if ((dirtyFlags & 0x6000042L) != 0L) {
            // The shadow shows only when the product allows it, loading is over and the item is
            // purchasable.
            shadowVisible = shadowEnabled ? purchasable : false;
        } else {
            shadowVisible = false;
        }
        // The sale badge needs both a not-discontinued item and saleBadgeVisible true. Example:
        // not discontinued but saleBadgeVisible null gives false.
        boolean saleBadgeShown = (dirtyFlags & 0x6010002L) != 0L ? !notDiscontinued ? false : saleBadgeEnabled : false;
        long reviewSectionDirty = dirtyFlags & 0x6108002L;
        boolean reviewSectionVisible;
        // The review section is visible only for items that are not discontinued and have
        // pigmentReviewAvailable true. The visible case sets 0x400000000, which lets
        // hasPigmentReview be read at the next step.
        if (reviewSectionDirty != 0L) {
            if (notDiscontinued) {
                reviewSectionVisible = reviewAvailable;
            } else {
                reviewSectionVisible = false;
            }
            if (reviewSectionDirty != 0L) {
                dirtyFlags |= reviewSectionVisible ? 17179869184L : 8589934592L;
            }
        } else {
            reviewSectionVisible = false;
        }
        long uploadSectionDirty = dirtyFlags & 0x6908002L;
        // reviewAvailable is narrowed to the upload case: the upload must be visible and the item
        // not discontinued. The true case sets 0x1000000000000000, which makes noPigmentReview be
        // computed.
        if (uploadSectionDirty != 0L) {
            if (!uploadAndNotDiscontinued) {
                reviewAvailable = false;
            }
            if (uploadSectionDirty != 0L) {
                dirtyFlags |= reviewAvailable ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            reviewAvailable = false;
        }
        boolean noPigmentReview;
        boolean pigmentReviewExists;
        // hasPigmentReview is unboxed only when the review section or the upload section needs it.
        // noPigmentReview is its inverse, used by the upload include.
        if ((dirtyFlags & 0x1000000400000000L) != 0L) {
            pigmentReviewExists = safeUnbox(hasPigmentReview);
            if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                noPigmentReview = !pigmentReviewExists;
            } else {
                noPigmentReview = false;
            }
        } else {
            pigmentReviewExists = false;
            noPigmentReview = false;
        }
        long marginDirty = dirtyFlags & 0x20000000000000L;
        float backButtonMargin;
        // Runs only on the branch where largeBottomMargin is false. Example: a non-goods item that
        // is purchasable gets a 10dp bottom margin on the back button; one that is not purchasable
        // gets 15dp.
        if (marginDirty != 0L) {
            if (productDetailViewModel != null) {
                purchasable = Boolean.TRUE.equals(productDetailViewModel.isPurchasableLiveData().getValue());
            }
            if (marginDirty != 0L) {
                dirtyFlags |= purchasable ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags & 0x8000000L) != 0L) {
                if (purchasable) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
            backButtonMargin = backButton.getResources().getDimension(purchasable ? R.dimen.dp_10 : R.dimen.dp_15);
        } else {
            backButtonMargin = 0.0F;
        }
        // relatedGoodsView shows hasPigmentReview only while the review section is visible;
        // otherwise the value is forced to false.
        if ((dirtyFlags & 0x6108002L) == 0L || !reviewSectionVisible) {
            pigmentReviewExists = false;
        }
        // A large margin replaces the value above with 34dp. Example: a goods item without the
        // first purchase flag ends with 34dp. When the mask is clean the margin is zeroed,
        // matching the skipped write.
        if ((dirtyFlags & 0x700000aL) != 0L) {
            if (largeBottomMargin) {
                backButtonMargin = backButton.getResources().getDimension(R.dimen.dp_34);
            }
        } else {
            backButtonMargin = 0.0F;
        }
        // The upload include shows only when reviewAvailable survived the upload checks and the
        // user has no pigment review yet. Otherwise it falls back to hidden.
        boolean pigmentReviewUploadShown = (dirtyFlags & 0x6908002L) != 0L && reviewAvailable ? noPigmentReview : hidden;
        // On the not-purchasable CTA path, the first purchase flag may not have been read yet. It
        // is fetched here, re-registered in slot 3, and falls back to the values found earlier
        // when the state is null.
        if ((dirtyFlags & 0x2000000000000L) != 0L) {
            StateFlow<?> firstPurchaseFlagValueFlow = firstPurchaseDealState != null ? firstPurchaseDealState.getFirstPurchaseFlag() : firstPurchaseFlagFlow;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, firstPurchaseFlagValueFlow);
            firstPurchaseFlag = safeUnbox(firstPurchaseFlagValueFlow != null ? (Boolean) firstPurchaseFlagValueFlow.getValue() : firstPurchaseFlagBoxed);
            if ((dirtyFlags & 0x5000008L) != 0L) {
                if (firstPurchaseFlag) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        long ctaHeightDirty = dirtyFlags & 0x8000000L;
        float productCtaHeight;
        // The CTA is reserved when the item is purchasable or the first purchase flag is set.
        // Example: not purchasable with the flag true still gives the full CTA height; with both
        // false the height is 0.
        if (ctaHeightDirty != 0L) {
            boolean ctaVisible;
            if (purchasable) {
                ctaVisible = true;
            } else {
                ctaVisible = firstPurchaseFlag;
            }
            if (ctaHeightDirty != 0L) {
                dirtyFlags |= ctaVisible ? 274877906944L : 137438953472L;
            }
            if (ctaVisible) {
                productCtaHeight = guideline.getResources().getDimension(R.dimen.height_product_detail_cta);
            } else {
                productCtaHeight = guideline.getResources().getDimension(R.dimen.dp_0);
            }
        } else {
            productCtaHeight = 0.0F;
        }
        long guidelineDirty = dirtyFlags & 0x700000aL;
        // Goods items use their own CTA height; other items use the height computed above. Unless
        // mask 0x700000a is dirty the offset stays 0, and the guideline is not touched.
        if (guidelineDirty != 0L) {
            if (goodsSale) {
                guidelineOffset = guideline.getResources().getDimension(R.dimen.height_goods_detail_cta);
            } else {
                guidelineOffset = productCtaHeight;
            }
        }
        // batch finished
        if (guidelineDirty != 0L) {
            // The back button margin and the guideline end share one mask, so they always change
            // together.
            MarginBindings.setBottomMargin(this.backButton, backButtonMargin);
            ViewBindings.setGuidelineEnd(this.guideline, guidelineOffset);
        }
        if ((dirtyFlags & 0x6000042L) != 0L) {
            ViewBindings.setVisible(this.coordinatorLayout, hasProductDetail);
            ViewBindings.setVisible(this.dimLayer, dealVisible);
            ViewBindings.setVisible(this.shadowView, shadowVisible);
        }
        if ((dirtyFlags & 0x5000008L) != 0L) {
            ViewBindings.setVisible(this.titleView, firstPurchaseFlag);
            // Padding leaves room below the pager when the first purchase flag is set, and it
            // changes in the same step as titleView.
            PaddingBindings.setPaddingBottom(this.viewPager, pagerPaddingBottom);
        }
        if ((0x5002000L & dirtyFlags) != 0L) {
            ViewBindings.setVisible(this.contentLayout, couponVisible);
        }
        if ((dirtyFlags & 0x6000002L) != 0L) {
            ViewBindings.setVisible(this.flexboxLayout, labelsVisible);
            // Passes the label list to the flexbox with the two trailing arguments left null. A
            // null list comes from a missing product or info.
            FlexboxBindings.setLabels(this.flexboxLayout, labels, null, null);
            // Values are pushed into included bindings here, and their views update when
            // executeBindingsOn runs at the end of this method.
            this.layoutFoodTypeInfo.setIsFoodType(foodType);
            ViewBindings.setVisible(this.badgeView, notDiscontinued);
            ViewBindings.setVisible(this.dealView, goodsSale);
            ViewBindings.setVisible(this.bannerView, labelsVisible);
            ViewBindings.setVisible(this.brandEntryView, notDiscontinued);
            ViewBindings.setVisible(this.indicator, hasMultipleImages);
            this.mLayoutPromotionStamp.setStampImageUrl(promotionStampUrl);
            // Replaces the pager's image list. A null list comes from a missing product.
            ProductImageBindings.setImages(this.viewPager2, productImages);
        }
        if ((0x6000100L & dirtyFlags) != 0L) {
            ViewBindings.setVisible(this.layoutFoodTypeInfo.getRoot(), foodTypeInfoVisible);
        }
        if ((0x5000010L & dirtyFlags) != 0L) {
            ViewBindings.setVisible(this.infoView, bannerVisible);
        }
        if ((dirtyFlags & 0x6010002L) != 0L) {
            ViewBindings.setVisible(this.saleBadge, saleBadgeShown);
        }
        if ((0x6000200L & dirtyFlags) != 0L) {
            ViewBindings.setVisible(this.bannerFlowView, bannerFlowVisible);
        }
        if ((0x6000080L & dirtyFlags) != 0L) {
            ViewBindings.setVisible(this.stampView, stampVisible);
        }
        if ((0x6000800L & dirtyFlags) != 0L) {
            ViewBindings.setVisible(this.priceView, priceVisible);
        }
        if ((dirtyFlags & 0x4200000L) != 0L) {
            ViewBindings.setVisible(this.imageView, imageShown);
            ViewBindings.setVisible(this.brandEntry, imageShown);
        }
        if ((0x4080000L & dirtyFlags) != 0L) {
            // Loads at original size whenever the URL or the full invalidate bit is dirty,
            // including when the URL is null.
            ImageBindings.loadImage(this.imageView, imageUrl, ImageSize.ORIGINAL);
        }
        if ((0x4400000L & dirtyFlags) != 0L) {
            this.layoutProductDetailTopInfo.setSampleState(productDetailState);
        }
        if ((0x6000000L & dirtyFlags) != 0L) {
            // Both includes receive the same view model object, so they observe the same sources
            // as this binding.
            this.layoutProductDetailTopInfo.setViewModel(productDetailViewModel);
            this.layoutLoadingProductDetail.setProductDetailViewModel(productDetailViewModel);
        }
        if ((0x4040000L & dirtyFlags) != 0L) {
            this.layoutInfoPigmentReviewUpload.setClickListener(clickListener);
        }
        if ((0x4004000L & dirtyFlags) != 0L) {
            this.layoutInfoPigmentReviewUpload.setText(pigmentReviewUploadText);
        }
        if ((dirtyFlags & 0x6908002L) != 0L) {
            ViewBindings.setVisible(this.layoutInfoPigmentReviewUpload.getRoot(), pigmentReviewUploadShown);
        }
        if ((0x4000000L & dirtyFlags) != 0L) {
            // Runs only on a full invalidate, so the stamp include is set visible once per
            // invalidateAll and not on later partial passes.
            this.mLayoutPromotionStamp.setIsVisible(Boolean.TRUE);
        }
        if ((dirtyFlags & 0x6108002L) != 0L) {
            ViewBindings.setVisible(this.relatedGoodsView, pigmentReviewExists);
        }
        if ((dirtyFlags & 0x4400004L) != 0L) {
            // Follows hasSampleGoodsReviews, so a null review list shows couponView and an empty
            // list hides it.
            ViewBindings.setVisible(this.couponView, hasSampleGoodsReviews);
        }
        // The children run after the parent has set their variables, so their passes in this same
        // frame already see the new values.
        executeBindingsOn(mLayoutPromotionStamp);
        executeBindingsOn(layoutProductDetailTopInfo);
        executeBindingsOn(layoutFoodTypeInfo);
        executeBindingsOn(layoutInfoPigmentReviewUpload);
        executeBindingsOn(layoutLoadingProductDetail);
    }
}
