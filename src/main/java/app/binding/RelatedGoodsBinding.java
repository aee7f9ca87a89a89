/*
 * Inflates the related goods section without a parent and exposes its row container. Adding rows
 * and attaching the root are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/** Binding of layout/related_goods: the container of the related goods rows under the product. */
public class RelatedGoodsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final LinearLayout goodsContainer;

    private RelatedGoodsBinding(@NonNull View root) {
        this.root = root;
        // The only child view looked up, so this container is the one place the binding offers for
        // rows.
        this.goodsContainer = root.findViewById(R.id.goods_container);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RelatedGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params and no attachment here.
        return new RelatedGoodsBinding(inflater.inflate(R.layout.related_goods, null, false));
    }
}
