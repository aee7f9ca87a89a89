/*
 * Binds the shopping tab's layout: an app bar holding a Compose top bar and a tab strip, above a
 * ViewPager2 of pages. It can wrap an existing root (bind) or inflate a new one. It is a
 * ViewDataBinding with no variables, so every override below is a no-op stub. Pages, tabs and the
 * Compose content are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_bottom_shopping: the app bar holding the Compose top bar and the tab
 * strip, over the pager of the shopping tab's pages. The layout has no variables.
 */
public class FragmentBottomShoppingBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ComposeView composeToolbar;

    @NonNull
    public final TabLayout tabShopping;

    @NonNull
    public final ViewPager2 viewpagerShopping;

    private FragmentBottomShoppingBinding(@NonNull View root) {
        // Passes no binding component and zero observed fields, so the library never schedules a
        // rebind for this binding.
        super(null, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.composeToolbar = root.findViewById(R.id.compose_toolbar);
        this.tabShopping = root.findViewById(R.id.tab_shopping);
        this.viewpagerShopping = root.findViewById(R.id.viewpager_shopping);
    }

    @NonNull
    public static FragmentBottomShoppingBinding bind(@NonNull View root) {
        return new FragmentBottomShoppingBinding(root);
    }

    @NonNull
    public static FragmentBottomShoppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns parent, so the id lookups in the
        // constructor search from parent.
        return bind(inflater.inflate(R.layout.fragment_bottom_shopping, parent, attachToParent));
    }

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
        // Returning false tells callers that no variable with that id exists here.
        return false;
    }
}
