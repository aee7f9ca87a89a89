/*
 * Holds a goods row's four views, looked up once in the constructor, and fills them from a Goods
 * with setGoods. The image url is handed to ImageLoader, and the price is formatted through a
 * string resource. inflate builds the row with layout parameters taken from the parent but
 * attaches it only when asked to and a parent exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;
import model.Goods;

/** Binding of layout/item_goods: a goods row (image, name, price) with its selected mark. */
public class ItemGoodsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivGoods;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvGoodsPrice;

    @NonNull
    public final ImageView ivSelected;

    private ItemGoodsBinding(@NonNull View root) {
        this.root = root;
        this.ivGoods = root.findViewById(R.id.iv_goods);
        this.tvGoodsName = root.findViewById(R.id.tv_goods_name);
        this.tvGoodsPrice = root.findViewById(R.id.tv_goods_price);
        this.ivSelected = root.findViewById(R.id.iv_selected);
    }

    /** Shows [goods]: its image, name and price ("15,900원"). */
    public void setGoods(@Nullable Goods goods) {
        // A null goods returns early, so the row keeps whatever it last showed rather than being
        // cleared.
        if (goods == null) return;
        ImageLoader.INSTANCE.load(ivGoods, goods.getImageUrl());
        tvGoodsName.setText(goods.getName());
        tvGoodsPrice.setText(root.getContext().getString(R.string.goods_price_won, goods.getPrice()));
    }

    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the row layout parameters from it; attaching is left to the next
        // line, so the returned root is always the row itself.
        View root = inflater.inflate(R.layout.item_goods, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new ItemGoodsBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
