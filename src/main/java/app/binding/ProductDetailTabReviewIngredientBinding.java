/*
 * Inflates the product screen's review and ingredient tab and keeps a reference to each of its ten
 * views, each found once by id. The lifecycle owner and the two view models are only stored by
 * their setters: setting them changes no view, and only the owner can be read back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.productdetail.view.review.BusinessInformationView;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewProductViewModel;

/** Binding of layout/fragment_product_detail_tab_review_ingredient: the product screen's review &amp; ingredient tab. */
public class ProductDetailTabReviewIngredientBinding {
    @NonNull
    private final View root;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ComposeView composeEffectFeeling;
    /**
     * A FragmentContainerView, so the ingredient section is a fragment placed into this container
     * rather than views of this layout.
     */
    @NonNull
    public final FragmentContainerView ingredientFragment;
    @NonNull
    public final ImageView adBandDaBanner;
    @NonNull
    public final LinearLayout containerRecommend;
    @NonNull
    public final View viewRecommendBottom;
    @NonNull
    public final BusinessInformationView viewBusinessInformation;
    @NonNull
    public final LinearLayout layoutStickyHeader;
    @NonNull
    public final View lineNoShadow;
    @NonNull
    public final View shadow;

    /**
     * All three start null, and getLifecycleOwner returns null until setLifecycleOwner is called.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private ProductDetailViewModel productDetailViewModel;
    @Nullable
    private ReviewProductViewModel reviewProductViewModel;

    private ProductDetailTabReviewIngredientBinding(@NonNull View root) {
        // Each view is looked up by id from the inflated root; the NonNull marks hold only if
        // every id is present in the layout.
        this.root = root;
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.composeEffectFeeling = root.findViewById(R.id.compose_effect_feeling);
        this.ingredientFragment = root.findViewById(R.id.ingredient_fragment);
        this.adBandDaBanner = root.findViewById(R.id.ad_band_da_banner);
        this.containerRecommend = root.findViewById(R.id.container_recommend);
        this.viewRecommendBottom = root.findViewById(R.id.view_recommend_bottom);
        // A custom view from the product detail package, looked up like the platform views with no
        // extra setup.
        this.viewBusinessInformation = root.findViewById(R.id.view_business_information);
        this.layoutStickyHeader = root.findViewById(R.id.layout_sticky_header);
        this.lineNoShadow = root.findViewById(R.id.line_no_shadow);
        this.shadow = root.findViewById(R.id.shadow);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setProductDetailViewModel(@Nullable ProductDetailViewModel productDetailViewModel) {
        // Replaces the stored reference, null included; nothing is observed or bound from it.
        this.productDetailViewModel = productDetailViewModel;
    }

    public void setReviewProductViewModel(@Nullable ReviewProductViewModel reviewProductViewModel) {
        this.reviewProductViewModel = reviewProductViewModel;
    }

    @NonNull
    public static ProductDetailTabReviewIngredientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to LayoutInflater.inflate, so a non-null parent
        // supplies the root's layout params.
        return new ProductDetailTabReviewIngredientBinding(inflater.inflate(R.layout.fragment_product_detail_tab_review_ingredient, parent, attachToParent));
    }
}
