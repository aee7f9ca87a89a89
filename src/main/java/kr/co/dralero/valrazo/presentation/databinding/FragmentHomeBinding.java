/*
 * Binds the home fragment's views by hand. inflate creates the view tree, and the constructor
 * looks up each view by id, including the footer's included layout, which gets its own nested
 * binding. Two pieces of state drive views directly: setIsSampleGoodsLoaded shows or hides the
 * sample section, and setViewModel starts LiveData observers that fold and fill the footer's
 * business info. Those observers need a lifecycle owner, so setLifecycleOwner has to run before
 * setViewModel.
 */
package kr.co.dralero.valrazo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel;
import kr.co.dralero.valrazo.presentation.home.view.ScrollToTopButton;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel;

/**
 * Binding of layout/fragment_home, the home feed: rolling banner, shortcuts, MD picks, the
 * recommendation shelves, the shopping and ValraZo+ sections, samples and the footer. The layout's
 * bound values: the sample section shows once samples are loaded; the footer's business info
 * follows the view model's isInfoExpanded and bizInfo.
 */
public class FragmentHomeBinding {
    /**
     * The inflated layout's top view. Every lookup runs under it, and getRoot hands it back.
     */
    @NonNull
    private final View root;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ComposeView bestGoodsComposeView;

    @NonNull
    public final ComposeView homeComposeView;

    @NonNull
    public final View sampleQuestionBarLayout;

    @NonNull
    public final LinearLayout sampleQuestionBarList;

    @NonNull
    public final ComposeView dealBestGoodsComposeView;

    @NonNull
    public final ComposeView mobileBestComposeView;

    @NonNull
    public final ComposeView snsHotComposeView;

    @NonNull
    public final View sampleSection;

    @NonNull
    public final ComposeView summerRecommendComposeView;

    @NonNull
    public final TextView btnRecommend;

    @NonNull
    public final TextView btnAppRating;

    /**
     * The footer's nested binding. Its views are looked up under the included layout's root, not
     * the whole tree.
     */
    @NonNull
    public final LayoutInfoLinkBinding layoutInfoLink;

    @NonNull
    public final ScrollToTopButton btnToTop;

    /**
     * Must be set before setViewModel. The footer observers are bound to it, so LiveData drops
     * them once it is destroyed.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Stored even when no observers could be started, so getViewModel returns whatever was last
     * passed in.
     */
    private HomeViewModel viewModel;
    private FirstPurchaseDealViewModel firstPurchaseDealViewModel;
    /**
     * Mirrors the sample section's visibility, and setIsSampleGoodsLoaded is the only method here
     * that writes it.
     */
    private boolean isSampleGoodsLoaded;

    private FragmentHomeBinding(@NonNull View root) {
        this.root = root;
        this.nestedScrollView = root.findViewById(R.id.nested_scroll_view);
        this.bestGoodsComposeView = root.findViewById(R.id.best_goods_compose_view);
        this.homeComposeView = root.findViewById(R.id.home_compose_view);
        this.sampleQuestionBarLayout = root.findViewById(R.id.sample_question_bar_layout);
        this.sampleQuestionBarList = root.findViewById(R.id.sample_question_bar_list);
        this.dealBestGoodsComposeView = root.findViewById(R.id.deal_best_goods_compose_view);
        this.mobileBestComposeView = root.findViewById(R.id.mobile_best_compose_view);
        this.snsHotComposeView = root.findViewById(R.id.sns_hot_compose_view);
        this.sampleSection = root.findViewById(R.id.home_sample_section);
        this.summerRecommendComposeView = root.findViewById(R.id.summer_recommend_compose_view);
        this.btnRecommend = root.findViewById(R.id.btn_recommend);
        this.btnAppRating = root.findViewById(R.id.btn_app_rating);
        this.layoutInfoLink = new LayoutInfoLinkBinding(root.findViewById(R.id.layout_info_link));
        this.btnToTop = root.findViewById(R.id.btn_to_top);
        // The sample section starts hidden (GONE, taking no space) until the samples are reported
        // loaded.
        setIsSampleGoodsLoaded(false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a null parent the layout gets no layout params from a parent.
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public HomeViewModel getViewModel() {
        return viewModel;
    }

    /** Needs the lifecycle owner set first: the footer follows the view model while the view lives. */
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        // With either one missing, the view model is stored but nothing is observed, and setting
        // the lifecycle owner later does not start the observers.
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        // Only an explicit TRUE expands the business info; false and null both hide it with GONE.
        viewModel.isInfoExpanded().observe(lifecycleOwner, expanded ->
                layoutInfoLink.officeInfo.setVisibility(Boolean.TRUE.equals(expanded) ? View.VISIBLE : View.GONE));
        // Each new business-info string replaces the footer text while the owner is at least
        // started.
        viewModel.getBizInfo().observe(lifecycleOwner, layoutInfoLink.officeInfo::setText);
    }

    public FirstPurchaseDealViewModel getFirstPurchaseDealViewModel() {
        return firstPurchaseDealViewModel;
    }

    public void setFirstPurchaseDealViewModel(FirstPurchaseDealViewModel firstPurchaseDealViewModel) {
        this.firstPurchaseDealViewModel = firstPurchaseDealViewModel;
    }

    public boolean getIsSampleGoodsLoaded() {
        return isSampleGoodsLoaded;
    }

    public void setIsSampleGoodsLoaded(boolean isSampleGoodsLoaded) {
        this.isSampleGoodsLoaded = isSampleGoodsLoaded;
        // Visibility follows the flag at once; false gives GONE, so the section frees its space in
        // the feed.
        sampleSection.setVisibility(isSampleGoodsLoaded ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The footer: business info (folded), its links, terms, inquiry, alliance, review policy. */
    public static class LayoutInfoLinkBinding {
        @NonNull
        public final TextView btnToggleOfficeInfo;

        @NonNull
        public final TextView officeInfo;

        @NonNull
        public final TextView btnBizInfo;

        @NonNull
        public final TextView termsOfUse;

        @NonNull
        public final TextView questionButton;

        @NonNull
        public final TextView advertisement;

        @NonNull
        public final TextView btnReviewManagementPolicy;

        LayoutInfoLinkBinding(@NonNull View root) {
            this.btnToggleOfficeInfo = root.findViewById(R.id.btn_toggle_office_info);
            this.officeInfo = root.findViewById(R.id.office_info);
            this.btnBizInfo = root.findViewById(R.id.btn_biz_info);
            this.termsOfUse = root.findViewById(R.id.terms_of_use);
            this.questionButton = root.findViewById(R.id.question_button);
            this.advertisement = root.findViewById(R.id.advertisement);
            this.btnReviewManagementPolicy = root.findViewById(R.id.btn_review_management_policy);
        }
    }
}
