/*
 * Fills the goods count and sort button of the search shopping header from a
 * SearchLayoutViewModel. setViewModel only stores the model, and the views change only when
 * executePendingBindings runs. That call reads the count once, so a later change to the count
 * shows only after another call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel;

/** Binding of layout/item_search_shopping_header: the goods count and the sort button of the goods result. */
public class ShoppingHeaderBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView tvTotalCount;

    @NonNull
    public final TextView tvSort;

    @Nullable
    private SearchLayoutViewModel viewModel;

    private ShoppingHeaderBinding(@NonNull View root) {
        this.root = root;
        this.tvTotalCount = root.findViewById(R.id.tv_total_count);
        this.tvSort = root.findViewById(R.id.tv_sort);
    }

    @NonNull
    public static ShoppingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ShoppingHeaderBinding(inflater.inflate(R.layout.item_search_shopping_header, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public SearchLayoutViewModel getViewModel() {
        return viewModel;
    }

    /** The layout's `viewModel` variable: the count it holds now; the sort button asks it for the sort sheet. */
    public void setViewModel(@Nullable SearchLayoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void executePendingBindings() {
        // With no model, both views keep whatever they showed before.
        if (viewModel == null) return;
        Integer count = viewModel.getTotalCount().getValue();
        // A count not yet loaded (null) is shown as 0 through the search_result_goods_count
        // string.
        tvTotalCount.setText(root.getContext().getString(R.string.search_result_goods_count, count == null ? 0 : count));
        // Captured in a local so the listener keeps calling the model it was set up with, even if
        // a later setViewModel replaces or clears the field.
        SearchLayoutViewModel vm = viewModel;
        tvSort.setOnClickListener(v -> vm.requestOrderSheet());
    }
}
