/*
 * Builds the screen's view tree in code instead of from a layout: a vertical LinearLayout holding
 * the toolbar wrapper above a web view. inflate uses the inflater only for its context. Both child
 * views are created with the root's context and added in order, so the toolbar sits on top.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView;

/** Binding of the weather check screen: the toolbar over the page's web view (built in code). */
public class LocationSimpleWebActivityBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final ValraZoWebView webview;

    private LocationSimpleWebActivityBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.toolbarWrapper = new CustomToolbarWrapper(root.getContext());
        this.webview = new ValraZoWebView(root.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbarWrapper);
        // Zero height with weight 1 gives the web view all the height the toolbar leaves over.
        root.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @NonNull
    public static LocationSimpleWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return new LocationSimpleWebActivityBinding(new LinearLayout(inflater.getContext()));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
