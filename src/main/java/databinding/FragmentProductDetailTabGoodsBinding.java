/*
 * Binds the goods tab of a product detail: one RecyclerView, found once in the constructor.
 * inflate is written so that the binding's root is always the inflated layout and never the
 * container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/fragment_product_detail_tab_goods: the goods tab's section list. */
public class FragmentProductDetailTabGoodsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentProductDetailTabGoodsBinding(@NonNull View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static FragmentProductDetailTabGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the return value the layout itself. Attaching is then done by
        // hand, and only when the flag is true and parent is non-null. A null parent with true
        // simply returns a detached view.
        View root = inflater.inflate(R.layout.fragment_product_detail_tab_goods, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new FragmentProductDetailTabGoodsBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
