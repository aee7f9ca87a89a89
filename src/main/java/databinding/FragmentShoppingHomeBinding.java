/*
 * Binds the shopping home screen: a RecyclerView inside a SwipeRefreshLayout, plus a
 * ScrollToTopButton. The constructor looks each one up by id once. The binding holds nothing
 * beyond the root and these fields, so adapters and refresh or scroll listeners are all attached
 * through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.home.view.ScrollToTopButton;

/** Binding of layout/fragment_shopping_home: the shopping home's list, its pull-to-refresh and its scroll-top button. */
public class FragmentShoppingHomeBinding {
    @NonNull
    private final View root;
    @NonNull
    public final SwipeRefreshLayout srlShopping;
    @NonNull
    public final RecyclerView rcShopping;
    @NonNull
    public final ScrollToTopButton btnShoppingTop;

    private FragmentShoppingHomeBinding(@NonNull View root) {
        this.root = root;
        srlShopping = root.findViewById(R.id.srl_shopping);
        rcShopping = root.findViewById(R.id.rc_shopping);
        btnShoppingTop = root.findViewById(R.id.btn_shopping_top);
    }

    @NonNull
    public static FragmentShoppingHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater returns parent. getRoot
        // then gives the container rather than this layout.
        return new FragmentShoppingHomeBinding(inflater.inflate(R.layout.fragment_shopping_home, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
