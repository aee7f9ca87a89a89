/*
 * Inflates the shopping search results screen and finds its filter ComposeView, results
 * RecyclerView and scroll-to-top button once. It also holds a lifecycle owner and two view models
 * that callers set. Setting them changes no view, and no code here reads them except the getters.
 * Whoever fills the filter row, the list adapter and the button must fetch them from here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel;
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchQueryViewModel;
import kr.co.dralero.valrazo.presentation.view.ScrollToTopButton;

/** Binding of layout/fragment_text_search_result_shopping: the filter row over the goods grid, and the back-to-top button. */
public class TextSearchResultShoppingBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ComposeView filtersComposeView;

    @NonNull
    public final RecyclerView rvSearchResultShopping;

    @NonNull
    public final ScrollToTopButton scrollTopButton;

    /**
     * Starts null and is never set in the constructor. Callers reading it before setLifecycleOwner
     * get null.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private SearchQueryViewModel searchViewModel;

    @Nullable
    private SearchLayoutViewModel shoppingViewModel;

    private TextSearchResultShoppingBinding(@NonNull View root) {
        this.root = root;
        this.filtersComposeView = root.findViewById(R.id.filters_compose_view);
        this.rvSearchResultShopping = root.findViewById(R.id.rv_search_result_shopping);
        this.scrollTopButton = root.findViewById(R.id.scroll_top_button);
    }

    @NonNull
    public static TextSearchResultShoppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent false, the parent's layout params apply but the view is
        // not added. The fragment or caller adds it.
        return new TextSearchResultShoppingBinding(inflater.inflate(R.layout.fragment_text_search_result_shopping, parent, attachToParent));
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
        // Only stored. No observers are registered against this owner here.
        this.lifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public SearchQueryViewModel getSearchViewModel() {
        return searchViewModel;
    }

    public void setSearchViewModel(@Nullable SearchQueryViewModel searchViewModel) {
        // Only stored. Callers that need the query model read it back through getSearchViewModel.
        this.searchViewModel = searchViewModel;
    }

    @Nullable
    public SearchLayoutViewModel getShoppingViewModel() {
        return shoppingViewModel;
    }

    public void setShoppingViewModel(@Nullable SearchLayoutViewModel shoppingViewModel) {
        // Only stored, and typed as SearchLayoutViewModel despite its shopping name.
        this.shoppingViewModel = shoppingViewModel;
    }
}
