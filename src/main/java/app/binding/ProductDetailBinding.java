/*
 * Gives typed access to a large layout through two constructor shapes. The first takes forty-two
 * views and child bindings by position and stores each in a final field. The second takes the
 * ProductDetailBindingImpl ordering, forwards to the first, and then also stores its arguments
 * under their own mutable names, so one view can be reached by two names. Twelve @Bindable fields
 * and eight more nullable value fields, most paired with an abstract setter, carry state in; a
 * subclass supplies every setter body. No inflate method is declared here.
 */
package app.binding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealState;
import kr.co.dralero.valrazo.presentation.view.ValraZoIndicator;
import kr.co.dralero.valrazo.presentation.view.toolbar.CustomTooltipView;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipFrameLayout;

public abstract class ProductDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final Space space;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final HDSTooltipFrameLayout tooltipFrameLayout;

    @NonNull
    public final ComposeView composeView2;

    /**
     * Holds titleView when the object is built through the second constructor.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final FlexboxLayout flexboxLayout;

    @NonNull
    public final LayoutPromotionStampBinding promotionStamp;

    /**
     * Under the second constructor, fragmentContainerView2 through fragmentContainerView14 receive
     * infoView through priceView in order. For example, fragmentContainerView2 is the same object
     * as infoView, fragmentContainerView11 the same as brandEntryView, and fragmentContainerView14
     * the same as priceView.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView2;

    @NonNull
    public final FragmentContainerView fragmentContainerView3;

    @NonNull
    public final FragmentContainerView fragmentContainerView4;

    @NonNull
    public final FragmentContainerView fragmentContainerView5;

    @NonNull
    public final FragmentContainerView fragmentContainerView6;

    @NonNull
    public final FragmentContainerView fragmentContainerView7;

    @NonNull
    public final FragmentContainerView fragmentContainerView8;

    @NonNull
    public final FragmentContainerView fragmentContainerView9;

    @NonNull
    public final FragmentContainerView fragmentContainerView10;

    @NonNull
    public final FragmentContainerView fragmentContainerView11;

    @NonNull
    public final FragmentContainerView fragmentContainerView12;

    @NonNull
    public final FragmentContainerView fragmentContainerView13;

    @Bindable
    public Boolean isLoading;

    /**
     * guideline, indicator and imageView receive the same positional arguments from both
     * constructors.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final FragmentContainerView fragmentContainerView14;

    @NonNull
    public final ValraZoIndicator indicator;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LayoutProductDetailTopInfoBinding productDetailTopInfo;

    /**
     * Typed LayoutFoodTypeInfoBinding. The second constructor's LayoutFoodTypeInfoSectionBinding
     * is a different type, so it is kept only in layoutFoodTypeInfo.
     */
    @NonNull
    public final LayoutFoodTypeInfoBinding foodTypeInfo;

    @NonNull
    public final LayoutInfoPigmentReviewUploadBinding pigmentReviewUpload;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayoutCompat linearLayoutCompat;

    @NonNull
    public final LinearLayout linearLayout3;

    /**
     * Holds relatedGoodsView under the second constructor, while fragmentContainerView16 holds
     * couponView.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView15;

    @Bindable
    public Boolean isLoggedIn;

    /**
     * The same object as brandEntry under the second constructor.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final FragmentContainerView fragmentContainerView16;

    @NonNull
    public final TabLayout tabLayout;

    @Bindable
    public kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel productDetailState;

    /**
     * Starts null. setProductDetailViewModel is the declared way to change it, and the value is
     * separate from productDetailState.
     */
    @Bindable
    public ProductDetailViewModel productDetailViewModel;

    /**
     * A single listener field. Whether and where it is attached to views depends on the subclass.
     */
    @Bindable
    public View.OnClickListener clickListener;

    @Bindable
    public Boolean isTooltipVisible;

    @Bindable
    public Boolean isTabVisible;

    @Bindable
    public Boolean isButtonEnabled;

    @Bindable
    public String titleText;

    @Bindable
    public String subtitleText;

    @Bindable
    public Boolean isIndicatorVisible;

    @Bindable
    public FirstPurchaseDealState firstPurchaseDealState;

    @NonNull
    public final CustomTooltipView tooltipView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * viewPager and viewPager2 are both ViewPager and are told apart only by position. Both
     * constructors pass them last, in the same order.
     */
    @NonNull
    public final ViewPager viewPager2;

    /**
     * The constructor only stores references. bindingComponent goes to ViewDataBinding as the binding
     * component, and localFieldCount tells it how many observable fields to track. Many arguments
     * share a type, such as the sixteen FragmentContainerView parameters, so position alone
     * decides which field gets which view. For example, swapping fragmentContainerView2 and
     * fragmentContainerView3 still compiles but wires the wrong containers.
     */
    public ProductDetailBinding(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBarLayout, FrameLayout frameLayout, Space space, ImageButton imageButton, MaterialButton materialButton, CoordinatorLayout coordinatorLayout, ComposeView composeView, HDSTooltipFrameLayout tooltipFrameLayout, ComposeView composeView2, FragmentContainerView fragmentContainerView, LinearLayout linearLayout, FlexboxLayout flexboxLayout, LayoutPromotionStampBinding layoutPromotionStampBinding, FragmentContainerView fragmentContainerView2, FragmentContainerView fragmentContainerView3, FragmentContainerView fragmentContainerView4, FragmentContainerView fragmentContainerView5, FragmentContainerView fragmentContainerView6, FragmentContainerView fragmentContainerView7, FragmentContainerView fragmentContainerView8, FragmentContainerView fragmentContainerView9, FragmentContainerView fragmentContainerView10, FragmentContainerView fragmentContainerView11, FragmentContainerView fragmentContainerView12, FragmentContainerView fragmentContainerView13, FragmentContainerView fragmentContainerView14, Guideline guideline, ValraZoIndicator valraZoIndicator, ImageView imageView, LayoutProductDetailTopInfoBinding layoutProductDetailTopInfoBinding, LayoutFoodTypeInfoBinding layoutFoodTypeInfoBinding, LayoutInfoPigmentReviewUploadBinding layoutInfoPigmentReviewUploadBinding, LinearLayout linearLayout2, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout3, FragmentContainerView fragmentContainerView15, RelativeLayout relativeLayout, FragmentContainerView fragmentContainerView16, TabLayout tabLayout, CustomTooltipView customTooltipView, ViewPager viewPager, ViewPager viewPager2) {
        // ViewDataBinding keeps view as the root returned by getRoot(). The assignments that
        // follow store each argument as given, null included, because nothing here checks them.
        super(bindingComponent, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.frameLayout = frameLayout;
        this.space = space;
        this.imageButton = imageButton;
        this.materialButton = materialButton;
        this.coordinatorLayout = coordinatorLayout;
        this.composeView = composeView;
        this.tooltipFrameLayout = tooltipFrameLayout;
        this.composeView2 = composeView2;
        this.fragmentContainerView = fragmentContainerView;
        this.linearLayout = linearLayout;
        this.flexboxLayout = flexboxLayout;
        this.promotionStamp = layoutPromotionStampBinding;
        this.fragmentContainerView2 = fragmentContainerView2;
        this.fragmentContainerView3 = fragmentContainerView3;
        this.fragmentContainerView4 = fragmentContainerView4;
        this.fragmentContainerView5 = fragmentContainerView5;
        this.fragmentContainerView6 = fragmentContainerView6;
        this.fragmentContainerView7 = fragmentContainerView7;
        this.fragmentContainerView8 = fragmentContainerView8;
        this.fragmentContainerView9 = fragmentContainerView9;
        this.fragmentContainerView10 = fragmentContainerView10;
        this.fragmentContainerView11 = fragmentContainerView11;
        this.fragmentContainerView12 = fragmentContainerView12;
        this.fragmentContainerView13 = fragmentContainerView13;
        this.fragmentContainerView14 = fragmentContainerView14;
        this.guideline = guideline;
        this.indicator = valraZoIndicator;
        this.imageView = imageView;
        this.productDetailTopInfo = layoutProductDetailTopInfoBinding;
        this.foodTypeInfo = layoutFoodTypeInfoBinding;
        this.pigmentReviewUpload = layoutInfoPigmentReviewUploadBinding;
        this.linearLayout2 = linearLayout2;
        this.linearLayoutCompat = linearLayoutCompat;
        this.linearLayout3 = linearLayout3;
        this.fragmentContainerView15 = fragmentContainerView15;
        this.relativeLayout = relativeLayout;
        this.fragmentContainerView16 = fragmentContainerView16;
        this.tabLayout = tabLayout;
        this.tooltipView = customTooltipView;
        this.viewPager = viewPager;
        this.viewPager2 = viewPager2;
    }

    // The views and variables of ProductDetailBindingImpl's version of the layout, set by the second constructor.
    public ImageButton backButton;
    /**
     * Holds the same object as fragmentContainerView when the second constructor runs. Under the
     * first constructor, this field and the rest of this group stay null.
     */
    public FragmentContainerView titleView;
    public LinearLayout contentLayout;
    /**
     * A LayoutFoodTypeInfoSectionBinding, which is a different type from foodTypeInfo's
     * LayoutFoodTypeInfoBinding, so it is kept only under this name and never reaches the first
     * constructor.
     */
    public LayoutFoodTypeInfoSectionBinding layoutFoodTypeInfo;
    public FragmentContainerView infoView;
    public FragmentContainerView badgeView;
    public FragmentContainerView dealView;
    public FragmentContainerView dimLayer;
    public FragmentContainerView bannerView;
    public FragmentContainerView saleBadge;
    public FragmentContainerView bannerFlowView;
    public FragmentContainerView brandEntryView;
    public FragmentContainerView shadowView;
    public FragmentContainerView stampView;
    public FragmentContainerView priceView;
    public LayoutProductDetailTopInfoBinding layoutProductDetailTopInfo;
    public LayoutInfoPigmentReviewUploadBinding layoutInfoPigmentReviewUpload;
    /**
     * Not forwarded to the first constructor, so this field is the only place this loading layout
     * binding is kept.
     */
    public LayoutLoadingProductDetailBinding layoutLoadingProductDetail;
    public FragmentContainerView relatedGoodsView;
    public RelativeLayout brandEntry;
    public FragmentContainerView couponView;
    @Nullable
    public String pigmentReviewUploadText;
    @Nullable
    public Boolean hasPigmentReview;
    @Nullable
    public Boolean saleBadgeVisible;
    @Nullable
    public Boolean flagValue;
    @Nullable
    public String imageUrl;
    @Nullable
    public Boolean pigmentReviewAvailable;
    @Nullable
    public Boolean imageVisible;
    @Nullable
    public Boolean pigmentReviewUploadVisible;

    /**
     * ProductDetailBindingImpl's version of the layout: each view goes to the field of the first
     * constructor at the same place in the order of types, and to its own name; the promotion stamp
     * and food type includes of the first version have no counterpart here (null).
     */
    public ProductDetailBinding(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBarLayout, FrameLayout frameLayout, Space space, ImageButton backButton, MaterialButton materialButton, CoordinatorLayout coordinatorLayout, ComposeView composeView, HDSTooltipFrameLayout tooltipFrameLayout, ComposeView composeView2, FragmentContainerView titleView, LinearLayout contentLayout, FlexboxLayout flexboxLayout, LayoutFoodTypeInfoSectionBinding layoutFoodTypeInfo, FragmentContainerView infoView, FragmentContainerView firstDealGoodsGuide, FragmentContainerView firstDealOtherGoodsList, FragmentContainerView badgeView, FragmentContainerView dealView, FragmentContainerView dimLayer, FragmentContainerView bannerView, FragmentContainerView saleBadge, FragmentContainerView bannerFlowView, FragmentContainerView brandEntryView, FragmentContainerView shadowView, FragmentContainerView stampView, FragmentContainerView priceView, Guideline guideline, ValraZoIndicator valraZoIndicator, ImageView imageView, LayoutProductDetailTopInfoBinding layoutProductDetailTopInfo, LayoutInfoPigmentReviewUploadBinding layoutInfoPigmentReviewUpload, LayoutLoadingProductDetailBinding layoutLoadingProductDetail, LinearLayout linearLayout2, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout3, FragmentContainerView relatedGoodsView, RelativeLayout brandEntry, FragmentContainerView couponView, TabLayout tabLayout, CustomTooltipView customTooltipView, ViewPager viewPager, ViewPager viewPager2) {
        // Forwarding runs first, so while the first constructor executes, backButton and the other
        // named fields are still null; they are filled only by the assignments after this call.
        // firstDealGoodsGuide and firstDealOtherGoodsList reach only fragmentContainerView3 and
        // fragmentContainerView4, since no named field stores them.
        this(bindingComponent, view, localFieldCount, appBarLayout, frameLayout, space, backButton, materialButton, coordinatorLayout, composeView, tooltipFrameLayout, composeView2, titleView, contentLayout, flexboxLayout, null, infoView, firstDealGoodsGuide, firstDealOtherGoodsList, badgeView, dealView, dimLayer, bannerView, saleBadge, bannerFlowView, brandEntryView, shadowView, stampView, priceView, guideline, valraZoIndicator, imageView, layoutProductDetailTopInfo, null, layoutInfoPigmentReviewUpload, linearLayout2, linearLayoutCompat, linearLayout3, relatedGoodsView, brandEntry, couponView, tabLayout, customTooltipView, viewPager, viewPager2);
        // From here on each view can be reached twice. For example, backButton and imageButton
        // name the same ImageButton, and contentLayout and linearLayout name the same
        // LinearLayout.
        this.backButton = backButton;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.layoutFoodTypeInfo = layoutFoodTypeInfo;
        this.infoView = infoView;
        this.badgeView = badgeView;
        this.dealView = dealView;
        this.dimLayer = dimLayer;
        this.bannerView = bannerView;
        this.saleBadge = saleBadge;
        this.bannerFlowView = bannerFlowView;
        this.brandEntryView = brandEntryView;
        this.shadowView = shadowView;
        this.stampView = stampView;
        this.priceView = priceView;
        // layoutProductDetailTopInfo and layoutInfoPigmentReviewUpload duplicate
        // productDetailTopInfo and pigmentReviewUpload, which the forwarded call already set.
        this.layoutProductDetailTopInfo = layoutProductDetailTopInfo;
        this.layoutInfoPigmentReviewUpload = layoutInfoPigmentReviewUpload;
        this.layoutLoadingProductDetail = layoutLoadingProductDetail;
        this.relatedGoodsView = relatedGoodsView;
        // brandEntry is the RelativeLayout also stored as relativeLayout, while brandEntryView is
        // a different argument, forwarded as fragmentContainerView11.
        this.brandEntry = brandEntry;
        this.couponView = couponView;
    }

    public abstract void setPigmentReviewUploadText(@Nullable String pigmentReviewUploadText);

    public abstract void setHasPigmentReview(@Nullable Boolean hasPigmentReview);

    public abstract void setSaleBadgeVisible(@Nullable Boolean saleBadgeVisible);

    public abstract void setImageUrl(@Nullable String imageUrl);

    public abstract void setPigmentReviewAvailable(@Nullable Boolean pigmentReviewAvailable);

    public abstract void setImageVisible(@Nullable Boolean imageVisible);

    public abstract void setPigmentReviewUploadVisible(@Nullable Boolean pigmentReviewUploadVisible);

    /**
     * Takes one View.OnClickListener for the whole binding, and null is allowed by the annotation.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    public abstract void setFirstPurchaseDealState(@Nullable FirstPurchaseDealState firstPurchaseDealState);

    /**
     * The Boolean flag setters here take boxed values, so null is a third possible input besides
     * true and false.
     */
    public abstract void setIsLoading(@Nullable Boolean bool);

    public abstract void setIsLoggedIn(@Nullable Boolean bool);

    public abstract void setIsTooltipVisible(@Nullable Boolean bool);

    public abstract void setIsButtonEnabled(@Nullable Boolean bool);

    public abstract void setIsIndicatorVisible(@Nullable Boolean bool);

    /**
     * Takes the SampleGoodsReviewViewModel type declared for the productDetailState field.
     */
    public abstract void setProductDetailState(@Nullable kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel sampleGoodsReviewViewModel);

    public abstract void setProductDetailViewModel(@Nullable ProductDetailViewModel productDetailViewModel);

    public abstract void setTitleText(@Nullable String titleText);

    public abstract void setSubtitleText(@Nullable String subtitleText);
}
