/*
 * Inflates the food comparison screen and looks up its toolbar, its tab strip and the ComposeView
 * that draws the foods being compared. No tabs are added and no Compose content is set here; the
 * caller fills both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.tabs.TabLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/food_compare: the toolbar, the two compare tabs and the compose view of the compared foods.
 */
public class FoodCompareBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * This view stays empty until content is set on it. The compared foods are drawn by Compose,
     * not by views in this layout.
     */
    @NonNull
    public final ComposeView composeView;

    private FoodCompareBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.composeView = root.findViewById(R.id.compose_view);
    }

    @NonNull
    public static FoodCompareBinding inflate(@NonNull LayoutInflater inflater) {
        return new FoodCompareBinding(inflater.inflate(R.layout.food_compare, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
