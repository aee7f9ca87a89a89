/*
 * Binds the colour cosmetics check screen over an inflated root and groups its views into four
 * section holders, each of which looks up its children inside its own section. Only two values
 * reach the views here: setColorCosmeticsInfo writes the brand name and setLoading toggles the
 * loading view. The view model is stored but not read by this class. The lists' adapters and the
 * section titles are left to the caller, who fills them through the public fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.make_up.checkcolorcosmetics.viewmodel.CheckColorCosmeticsViewModel;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import model.ColorCosmeticsInfo;

/**
 * Binding of layout/activity_check_color_cosmetics: the toolbar, the product, the skin tone section (title, pigment
 * graph, pigment result, move-to-product button), the other colours and the similar colours. The layout shows the
 * product's brand from {@link #setColorCosmeticsInfo} and the spinner while {@link #setLoading} is true.
 */
public class CheckColorCosmeticsBinding extends ViewDataBinding {
    @NonNull public final CustomToolbarWrapper toolbarWrapper;
    @NonNull public final ProductInfo layoutProductInfo;
    @NonNull public final Skintone layoutSkintone;
    @NonNull public final OtherColor layoutOtherColor;
    @NonNull public final SimilarColor layoutSimilarColor;
    @NonNull public final View loadingView;
    @Nullable private CheckColorCosmeticsViewModel viewModel;
    @Nullable private ColorCosmeticsInfo colorCosmeticsInfo;
    /**
     * A Boolean, so null can be stored; setLoading treats null the same as false.
     */
    @Nullable private Boolean loading;

    public static final class ProductInfo {
        @NonNull public final View root;
        @NonNull public final TextView tvBrand;
        @NonNull public final TextView tvTitle;

        ProductInfo(View root) {
            this.root = root;
            // Both lookups search under the section root, not the whole screen, so ids resolve
            // within this section.
            tvBrand = root.findViewById(R.id.check_color_brand);
            tvTitle = root.findViewById(R.id.check_color_title);
        }
    }

    public static final class Skintone {
        @NonNull public final View root;
        @NonNull public final TextView tvTitle;
        @NonNull public final RecyclerView rvPigmentGraph;
        @NonNull public final TextView tvPigmentResult;
        @NonNull public final View layoutMoveToProduct;
        /**
         * The move-to-product row and its label are separate fields: the container view and the
         * text inside it.
         */
        @NonNull public final TextView tvMoveToProduct;

        Skintone(View root) {
            this.root = root;
            tvTitle = root.findViewById(R.id.skintone_title);
            rvPigmentGraph = root.findViewById(R.id.rv_pigment_graph);
            tvPigmentResult = root.findViewById(R.id.pigment_result);
            layoutMoveToProduct = root.findViewById(R.id.layout_move_to_product);
            tvMoveToProduct = root.findViewById(R.id.move_to_product);
        }
    }

    public static final class OtherColor {
        @NonNull public final View root;
        @NonNull public final TextView tvTitle;
        @NonNull public final View layoutSkintoneInfo;
        @NonNull public final RecyclerView rvProducts;

        OtherColor(View root) {
            this.root = root;
            // All three lookups are scoped to the other-colour section root.
            tvTitle = root.findViewById(R.id.other_color_title);
            layoutSkintoneInfo = root.findViewById(R.id.layout_skintone_info);
            rvProducts = root.findViewById(R.id.rv_other_color);
        }
    }

    public static final class SimilarColor {
        @NonNull public final View root;
        @NonNull public final RecyclerView rvProducts;

        SimilarColor(View root) {
            this.root = root;
            rvProducts = root.findViewById(R.id.rv_similar_color);
        }
    }

    private CheckColorCosmeticsBinding(@NonNull View root) {
        super(null, root, 0);
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        // Each holder gets that section's root as found in the full tree, and its own lookups then
        // search only inside that section.
        layoutProductInfo = new ProductInfo(root.findViewById(R.id.layout_product_info));
        layoutSkintone = new Skintone(root.findViewById(R.id.layout_skintone));
        layoutOtherColor = new OtherColor(root.findViewById(R.id.layout_other_color));
        layoutSimilarColor = new SimilarColor(root.findViewById(R.id.layout_similar_color));
        loadingView = root.findViewById(R.id.check_color_loading);
        // Stores this binding in the root's tag so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
    }

    @NonNull
    public static CheckColorCosmeticsBinding bind(@NonNull View root) {
        return new CheckColorCosmeticsBinding(root);
    }

    @Nullable
    public CheckColorCosmeticsViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public ColorCosmeticsInfo getColorCosmeticsInfo() {
        return colorCosmeticsInfo;
    }

    @Nullable
    public Boolean getLoading() {
        return loading;
    }

    public void setViewModel(@Nullable CheckColorCosmeticsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setColorCosmeticsInfo(@Nullable ColorCosmeticsInfo colorCosmeticsInfo) {
        this.colorCosmeticsInfo = colorCosmeticsInfo;
        // Writes only the brand and leaves tvTitle to the caller; a null info clears the brand
        // text.
        layoutProductInfo.tvBrand.setText(colorCosmeticsInfo == null ? null : colorCosmeticsInfo.brandName());
    }

    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        // Boolean.TRUE.equals maps both null and false to GONE, so setLoading(null) hides the view
        // with no null check; only TRUE shows it.
        loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }

    /**
     * The data binding hooks below do nothing: nothing is observed and setVariable rejects every
     * id, so values reach the views through the setters above or the public fields.
     */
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
