/*
 * Inflates the terms screen and keeps references to its toolbar wrapper, tab layout and view
 * pager. The binding neither gives the pager an adapter nor links the tabs to it, so the caller
 * does both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_terms: the toolbar, the tabs and the pager of the terms pages. */
public class ActivityTermsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Looks up the three views once; in the layout the ids are terms_tab_layout and
     * terms_viewpager rather than the field names.
     */
    private ActivityTermsBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.tabLayout = root.findViewById(R.id.terms_tab_layout);
        this.viewpager = root.findViewById(R.id.terms_viewpager);
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityTermsBinding(inflater.inflate(R.layout.activity_terms, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
