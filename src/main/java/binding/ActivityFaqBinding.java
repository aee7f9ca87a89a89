/*
 * Inflates the FAQ layout and holds its toolbar wrapper, scroll view and row container, each
 * looked up once by id in the new tree; getRoot() hands back that tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_faq: the toolbar, and the scroll view around the container of the FAQ rows.
 */
public class ActivityFaqBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout faqContainer;

    /**
     * Only inflate calls this constructor, so each binding owns its own view tree.
     */
    private ActivityFaqBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar_wrapper);
        this.scrollView = root.findViewById(R.id.faq_scrollview);
        this.faqContainer = root.findViewById(R.id.faq_container);
    }

    @NonNull
    public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's XML layout params are not applied until the caller
        // attaches it.
        return new ActivityFaqBinding(inflater.inflate(R.layout.activity_faq, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
