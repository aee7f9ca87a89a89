/*
 * Holds the views of the home layout: an app bar that contains a ComposeView toolbar and a
 * TabLayout, plus a ViewPager2 for the sub-tabs. inflate builds the view tree, and the private
 * constructor resolves each view by id once. Callers then use the public fields instead of
 * searching the tree again. The binding keeps no state beyond the root and these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_bottom_home: the app bar with the compose top bar and the sub-tab
 * strip, and the sub-tab pager.
 */
public class FragmentBottomHomeBinding {
    @NonNull
    private final View root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ComposeView composeToolbar;

    @NonNull
    public final TabLayout tabHome;

    @NonNull
    public final ViewPager2 viewpagerHome;

    private FragmentBottomHomeBinding(@NonNull View root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.app_bar_layout);
        this.composeToolbar = root.findViewById(R.id.compose_toolbar);
        this.tabHome = root.findViewById(R.id.tab_home);
        this.viewpagerHome = root.findViewById(R.id.viewpager_home);
    }

    @NonNull
    public static FragmentBottomHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null. When attachToParent is true and parent is non-null, LayoutInflater
        // returns parent itself. In that case getRoot yields the container rather than this
        // layout's top view.
        return new FragmentBottomHomeBinding(inflater.inflate(R.layout.fragment_bottom_home, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
