/*
 * Binds one goods cell. setItem only stores the goods, and executePendingBindings later writes its
 * name and price text into the cell. The image view is exposed as a field, and nothing here sets
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import model.Goods;

/** Binding of layout/item_search_goods: a goods cell of the goods result (image, name, discount and price). */
public class GoodsItemBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivGoodsImage;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvGoodsPrice;

    @Nullable
    private Goods item;

    private GoodsItemBinding(@NonNull View root) {
        this.root = root;
        this.ivGoodsImage = root.findViewById(R.id.iv_goods_image);
        this.tvGoodsName = root.findViewById(R.id.tv_goods_name);
        this.tvGoodsPrice = root.findViewById(R.id.tv_goods_price);
    }

    @NonNull
    public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new GoodsItemBinding(inflater.inflate(R.layout.item_search_goods, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public Goods getItem() {
        return item;
    }

    /** The layout's `item` variable. */
    public void setItem(@Nullable Goods item) {
        this.item = item;
    }

    public void executePendingBindings() {
        // With no item, the views keep whatever they showed before, which also happens when a
        // recycled cell is rebound with null.
        if (item == null) return;
        tvGoodsName.setText(item.getName());
        // Groups thousands and appends the won sign: a price of 12000 gives "12,000원". The
        // grouping mark follows the default locale.
        String price = String.format("%,d원", item.getPrice());
        // A positive rate is put in front of the price: a rate of 15 gives "15% 12,000원", while a
        // rate of zero or below shows the price alone.
        tvGoodsPrice.setText(item.getDiscountRate() > 0 ? item.getDiscountRate() + "% " + price : price);
    }
}
