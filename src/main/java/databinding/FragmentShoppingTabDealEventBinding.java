/*
 * Binds the shopping deal-event tab: a ValraZoWebView inside a SwipeRefreshLayout, a share image
 * button, a scroll-to-top image button and a ComposeView. The constructor resolves each view once
 * into a public final field. No state is kept beyond the root and those fields, so all behaviour
 * is wired from outside through them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView;

/** Binding of layout/fragment_shopping_tab_deal_event: the deal event's web page, its share and scroll-top buttons and snack bar. */
public class FragmentShoppingTabDealEventBinding {
    @NonNull
    private final View root;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ValraZoWebView wvDealEvent;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnScrollTop;
    @NonNull
    public final ComposeView composeView;

    private FragmentShoppingTabDealEventBinding(@NonNull View root) {
        this.root = root;
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        wvDealEvent = root.findViewById(R.id.wv_deal_event);
        btnShare = root.findViewById(R.id.btn_share);
        btnScrollTop = root.findViewById(R.id.btn_scroll_top);
        composeView = root.findViewById(R.id.compose_view);
    }

    @NonNull
    public static FragmentShoppingTabDealEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a non-null parent makes LayoutInflater return parent, and that
        // container then becomes getRoot.
        return new FragmentShoppingTabDealEventBinding(inflater.inflate(R.layout.fragment_shopping_tab_deal_event, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
