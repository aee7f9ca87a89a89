/*
 * Inflates the popup store web page and keeps its toolbar and web view in final fields found once
 * in the constructor. The web view is only looked up; loading a page is left to the code that uses
 * the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView;

/**
 * Binding of layout/activity_popup_store_web: the popup store booth page's toolbar and web view.
 */
public class ActivityPopupStoreWebBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final ValraZoUnNestedWebView webView;

    private ActivityPopupStoreWebBinding(@NonNull View root) {
        this.root = root;
        // This layout's toolbar uses its own id, popup_store_web_toolbar, rather than the
        // toolbar_wrapper id used by the other screens.
        this.toolbarWrapper = root.findViewById(R.id.popup_store_web_toolbar);
        this.webView = root.findViewById(R.id.popup_store_web_view);
    }

    @NonNull
    public static ActivityPopupStoreWebBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityPopupStoreWebBinding(inflater.inflate(R.layout.activity_popup_store_web, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
