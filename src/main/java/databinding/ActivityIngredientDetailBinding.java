/*
 * Inflates the ingredient detail screen and exposes its toolbar, tab strip and ViewPager2 as final
 * fields resolved once in the constructor. The tabs and the pager are only looked up here. This
 * binding neither links them nor gives the pager an adapter, so tab titles, pages and the sync
 * between the two are set up outside this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_ingredient_detail: the toolbar, the three tabs and their pager. */
public class ActivityIngredientDetailBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityIngredientDetailBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityIngredientDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the returned tree detached; the caller attaches the view from
        // getRoot.
        return new ActivityIngredientDetailBinding(inflater.inflate(R.layout.activity_ingredient_detail, null, false));
    }
}
