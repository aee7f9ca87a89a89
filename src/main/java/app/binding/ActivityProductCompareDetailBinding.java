/*
 * Shows up to three compared products side by side from an IngredientDetailViewModel. setVm
 * registers a list-changed callback on the view model's compare list, and every change re-binds
 * all three slots from the whole list, hiding slots that have no product. The summary rows' click
 * listeners look the product up at click time, so they follow the current list rather than the one
 * present at setVm. The callback is kept in a field so the next setVm can remove it before
 * following a new view model.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;

import java.util.List;

import app.model.CompareProductModel;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.search.viewmodel.IngredientDetailViewModel;

/**
 * Binding of layout/activity_product_compare_detail: the toolbar and the three product slots side by side, each
 * showing the view model's compared product at its index (brand and name) and its ingredient summary row (safety,
 * purpose, skin type: each opens the ingredient detail on that tab); a slot without a product is hidden.
 */
public class ActivityProductCompareDetailBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final View firstProductLayout;

    @NonNull
    public final View secondProductLayout;

    @NonNull
    public final View thirdProductLayout;

    /**
     * Indexed by slot, 0 to 2, in the same order as the three slot layouts in bindProducts.
     */
    private final TextView[] brands;
    private final TextView[] names;
    /**
     * Indexed as summaries[slot][kind], where kind 0 is safety, 1 is purpose and 2 is skin type,
     * matching the three click listeners set in setVm.
     */
    private final View[][] summaries;

    @Nullable
    private IngredientDetailViewModel vm;
    /**
     * The one callback registered on the current view model's list, kept so it can be
     * unregistered.
     */
    @Nullable
    private ObservableList.OnListChangedCallback<ObservableList<CompareProductModel>> productsCallback;

    private ActivityProductCompareDetailBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar_wrapper);
        this.firstProductLayout = root.findViewById(R.id.first_product_layout);
        this.secondProductLayout = root.findViewById(R.id.second_product_layout);
        this.thirdProductLayout = root.findViewById(R.id.third_product_layout);
        this.brands = new TextView[]{root.findViewById(R.id.first_product_brand), root.findViewById(R.id.second_product_brand),
                root.findViewById(R.id.third_product_brand)};
        this.names = new TextView[]{root.findViewById(R.id.first_product_name), root.findViewById(R.id.second_product_name),
                root.findViewById(R.id.third_product_name)};
        this.summaries = new View[][]{
                {root.findViewById(R.id.first_product_safety_summary), root.findViewById(R.id.first_product_purpose_summary), root.findViewById(R.id.first_product_skin_type_summary)},
                {root.findViewById(R.id.second_product_safety_summary), root.findViewById(R.id.second_product_purpose_summary), root.findViewById(R.id.second_product_skin_type_summary)},
                {root.findViewById(R.id.third_product_safety_summary), root.findViewById(R.id.third_product_purpose_summary), root.findViewById(R.id.third_product_skin_type_summary)}};
    }

    @NonNull
    public static ActivityProductCompareDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityProductCompareDetailBinding(inflater.inflate(R.layout.activity_product_compare_detail, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public IngredientDetailViewModel getVm() {
        return vm;
    }

    /** Shows [vm]'s compared products and follows their changes; the previous view model's are no longer followed. */
    public void setVm(@Nullable IngredientDetailViewModel vm) {
        // Unregisters before the view model is replaced; otherwise the old list would keep
        // re-binding these views.
        if (this.vm != null) this.vm.getCompareProducts().removeOnListChangedCallback(productsCallback);
        this.vm = vm;
        // A null view model only drops the old callback; nothing is re-bound.
        if (vm == null) {
            return;
        }
        // Every callback ignores the changed range and re-binds the whole list, which costs little
        // with three slots.
        vm.getCompareProducts().addOnListChangedCallback(productsCallback = new ObservableList.OnListChangedCallback<ObservableList<CompareProductModel>>() {
            @Override
            public void onChanged(ObservableList<CompareProductModel> sender) {
                bindProducts(sender);
            }

            @Override
            public void onItemRangeChanged(ObservableList<CompareProductModel> sender, int positionStart, int itemCount) {
                bindProducts(sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList<CompareProductModel> sender, int positionStart, int itemCount) {
                bindProducts(sender);
            }

            @Override
            public void onItemRangeMoved(ObservableList<CompareProductModel> sender, int fromPosition, int toPosition, int itemCount) {
                bindProducts(sender);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<CompareProductModel> sender, int positionStart, int itemCount) {
                bindProducts(sender);
            }
        });
        // The callback only reports later changes, so the current list is bound once here.
        bindProducts(vm.getCompareProducts());
        // each slot's summary row opens the ingredient detail of that slot's product on the summary's tab
        for (int i = 0; i < summaries.length; i++) {
            // Copied to a final local so each lambda keeps its own slot number.
            final int slot = i;
            // productAt runs at click time; with two products, slot 2 passes null, though
            // bindProducts has already hidden that slot.
            summaries[i][0].setOnClickListener(v -> vm.onSafetySummaryClick(v, productAt(vm, slot)));
            summaries[i][1].setOnClickListener(v -> vm.onPurposeSummaryClick(v, productAt(vm, slot)));
            summaries[i][2].setOnClickListener(v -> vm.onSkinTypeSummaryClick(v, productAt(vm, slot)));
        }
    }

    @Nullable
    private static CompareProductModel productAt(@NonNull IngredientDetailViewModel vm, int slot) {
        // The bounds check makes a slot past the end yield null instead of an exception.
        return slot < vm.getCompareProducts().size() ? vm.getCompareProducts().get(slot) : null;
    }

    private void bindProducts(List<CompareProductModel> products) {
        View[] slots = {firstProductLayout, secondProductLayout, thirdProductLayout};
        for (int i = 0; i < slots.length; i++) {
            // A list shorter than three hides the later slots and clears their texts; products
            // past the third are not shown.
            CompareProductModel product = i < products.size() ? products.get(i) : null;
            slots[i].setVisibility(product == null ? View.GONE : View.VISIBLE);
            brands[i].setText(product == null ? null : product.getBrand());
            names[i].setText(product == null ? null : product.getName());
        }
    }
}
