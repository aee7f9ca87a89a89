/*
 * Inflates the product history screen's layout and looks up its toolbar and the frame that hosts
 * the history list. Callers reach the views through the public fields and the inflated tree
 * through getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_product_history: the toolbar and the container of the history list.
 */
public class ActivityProductHistoryBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityProductHistoryBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.product_history_toolbar);
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
    }

    @NonNull
    public static ActivityProductHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller decides where
        // the root goes. The layout parameters on the root element are not applied.
        return new ActivityProductHistoryBinding(inflater.inflate(R.layout.activity_product_history, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
