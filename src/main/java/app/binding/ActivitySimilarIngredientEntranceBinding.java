/*
 * Inflates the similar-ingredient entrance screen and looks up its toolbar, search button, hint
 * list and scroll-to-top button. Nothing is configured here. The hint list gets no layout manager
 * or adapter, so it shows no rows until the caller sets both. The buttons get no listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_similar_ingredient_entrance: the toolbar, the product search button, the hint list and its
 * scroll-to-top button.
 */
public class ActivitySimilarIngredientEntranceBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    /**
     * This is typed as a plain View, so callers can set listeners and visibility but can use no
     * widget-specific method without a cast.
     */
    @NonNull
    public final View searchButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View scrollTopButton;

    private ActivitySimilarIngredientEntranceBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.searchButton = root.findViewById(R.id.similar_search_button);
        this.recyclerView = root.findViewById(R.id.similar_hint_list);
        this.scrollTopButton = root.findViewById(R.id.similar_scroll_top);
    }

    @NonNull
    public static ActivitySimilarIngredientEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivitySimilarIngredientEntranceBinding(inflater.inflate(R.layout.activity_similar_ingredient_entrance, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
