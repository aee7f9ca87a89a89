/*
 * Inflates the goods filter bottom sheet and looks up its filter list, reset button and apply
 * button, giving the list a vertical linear layout. It also holds a lifecycle owner and a
 * SearchFilterViewModel for the caller. The setters only store them and the getters return them;
 * nothing here observes them or touches the views with them. Rows and button listeners are
 * therefore wired by the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchFilterViewModel;

/** Binding of layout/fragment_goods_filter_bottom_sheet: the filter rows, reset and apply. */
public class FragmentGoodsFilterBottomSheetBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView filterList;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button applyButton;

    /**
     * This is null until setLifecycleOwner runs, and no code in this class reads it.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private SearchFilterViewModel viewModel;

    private FragmentGoodsFilterBottomSheetBinding(@NonNull View root) {
        this.root = root;
        this.filterList = root.findViewById(R.id.filter_list);
        // A LinearLayoutManager is vertical by default. The list still needs an adapter from the
        // caller before it shows any rows.
        this.filterList.setLayoutManager(new LinearLayoutManager(root.getContext()));
        this.resetButton = root.findViewById(R.id.reset_button);
        this.applyButton = root.findViewById(R.id.apply_button);
    }

    @NonNull
    public static FragmentGoodsFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentGoodsFilterBottomSheetBinding(inflater.inflate(R.layout.fragment_goods_filter_bottom_sheet, null, false));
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

    @Nullable
    public SearchFilterViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable SearchFilterViewModel viewModel) {
        // Replaces any earlier view model. Null is accepted and simply clears the reference.
        this.viewModel = viewModel;
    }
}
